/*
 * Passes a tap on the third picture container of a list row to onImgClick with the img3 view,
 * index 2, and the bound item. The container can also show a "+N" count for pictures beyond the
 * third, but any tap on it still reports index 2. The click path is the same as in the other
 * listeners: a join point from the class-load static part, the shared time check in onClickAspect,
 * then onClickBody.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgClickListener3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeSecondListAdapter adapter;
    final BaseViewHolder helper;
    /**
     * Captured at bind; if the holder is rebound, convert makes a new listener with the new item.
     */
    final SencodListItemModel.PageInfoListBean item;

    ImgClickListener3(HomeSecondListAdapter adapter, BaseViewHolder baseViewHolder, SencodListItemModel.PageInfoListBean pageInfoListBean) {
        this.adapter = adapter;
        this.helper = baseViewHolder;
        this.item = pageInfoListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAspect(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeSecondListAdapter.java", ImgClickListener3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListAdapter$3", "android.view.View", "view", "", "void"), 104);
    }

    // Ignores a click that follows the previous one within the filter time
    private static final void onClickAspect(ImgClickListener3 listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // For example, with a filter time of 500 ms and a previous accepted tap at t=1000, a tap
        // at t=1400 gives 400 and is dropped, while one at t=1500 gives 500 and passes.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    static {
        initJoinPoint();
    }

    private static final void onClickBody(ImgClickListener3 listener, View view, JoinPoint joinPoint) {
        // The listener is set on img_layout3 but reports the img3 view, the one convert loaded the
        // third picture into, rather than the tapped container.
        listener.adapter.onHomeSecondListAdapterClickListener.onImgClick(listener.helper.getView(R.id.home_second_list_item_img3), 2, listener.item);
    }
}
