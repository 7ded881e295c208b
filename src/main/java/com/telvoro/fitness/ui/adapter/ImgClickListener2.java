/*
 * Sends a tap on the second picture cell of a list row to the adapter's onImgClick, passing the
 * img2 view, index 1, and the item bound with the row. A join point is made from the static part
 * prepared in the static initializer. onClickAspect then runs the shared time filter from
 * ClickFilterHook before onClickBody is reached.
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

class ImgClickListener2 implements View.OnClickListener {
    /**
     * Null until the static block runs initJoinPoint at class load; every instance shares it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeSecondListAdapter adapter;
    final BaseViewHolder helper;
    final SencodListItemModel.PageInfoListBean item;

    ImgClickListener2(HomeSecondListAdapter adapter, BaseViewHolder baseViewHolder, SencodListItemModel.PageInfoListBean pageInfoListBean) {
        this.adapter = adapter;
        this.helper = baseViewHolder;
        this.item = pageInfoListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAspect(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeSecondListAdapter.java", ImgClickListener2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListAdapter$2", "android.view.View", "view", "", "void"), 83);
    }

    // Ignores a click that follows the previous one within the filter time
    private static final void onClickAspect(ImgClickListener2 listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // Written to the shared static clock, so a tap on any other listener in this package
            // within the filter time after this one is dropped too.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A filtered tap only logs at error level under the ClickFilterHook tag; the callback
            // is not called.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    static {
        initJoinPoint();
    }

    private static final void onClickBody(ImgClickListener2 listener, View view, JoinPoint joinPoint) {
        // Index 1 matches case 1 in convert; the view is looked up through the holder at click
        // time.
        listener.adapter.onHomeSecondListAdapterClickListener.onImgClick(listener.helper.getView(R.id.home_second_list_item_img2), 1, listener.item);
    }
}
