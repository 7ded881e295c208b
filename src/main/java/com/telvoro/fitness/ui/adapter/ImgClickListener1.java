/*
 * Forwards a tap on the first picture cell of a list row to the adapter's onImgClick with that
 * cell's view, index 0, and the item captured when the row was bound. Like the other listeners
 * here, onClick builds an AspectJ join point from the static part made at class load.
 * onClickAspect then checks the shared ClickFilterHook time before calling onClickBody.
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

class ImgClickListener1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeSecondListAdapter adapter;
    final BaseViewHolder helper;
    /**
     * The bean bound in convert, kept so the callback gets the item this listener was made for.
     */
    final SencodListItemModel.PageInfoListBean item;

    ImgClickListener1(HomeSecondListAdapter adapter, BaseViewHolder baseViewHolder, SencodListItemModel.PageInfoListBean pageInfoListBean) {
        this.adapter = adapter;
        this.helper = baseViewHolder;
        this.item = pageInfoListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAspect(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeSecondListAdapter.java", ImgClickListener1.class);
        // The signature describes a public void onClick taking one View; these strings and the
        // number are passed to Factory as given.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListAdapter$1", "android.view.View", "view", "", "void"), 68);
    }

    // Ignores a click that follows the previous one within the filter time
    private static final void onClickAspect(ImgClickListener1 listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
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

    private static final void onClickBody(ImgClickListener1 listener, View view, JoinPoint joinPoint) {
        // Index 0 matches case 0 in convert, which loads the first picture into img1.
        listener.adapter.onHomeSecondListAdapterClickListener.onImgClick(listener.helper.getView(R.id.home_second_list_item_img1), 0, listener.item);
    }
}
