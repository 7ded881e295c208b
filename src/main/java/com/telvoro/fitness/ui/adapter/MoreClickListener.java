/*
 * Forwards a tap on a row's more button to the adapter's onMoreClick with the row's current layout
 * position and the item bound with it. The static part is built once when the class loads. Each
 * tap wraps the view in a join point and passes through the shared ClickFilterHook time check in
 * onClickAspect before onClickBody runs.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MoreClickListener implements View.OnClickListener {
    /**
     * Set by initJoinPoint from the static block and read by every onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeSecondListAdapter adapter;
    final BaseViewHolder helper;
    final SencodListItemModel.PageInfoListBean item;

    MoreClickListener(HomeSecondListAdapter adapter, BaseViewHolder baseViewHolder, SencodListItemModel.PageInfoListBean pageInfoListBean) {
        this.adapter = adapter;
        this.helper = baseViewHolder;
        this.item = pageInfoListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAspect(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeSecondListAdapter.java", MoreClickListener.class);
        // Describes onClick as a public method execution with one View parameter and a void
        // return, using the given type string and number as they stand.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListAdapter$4", "android.view.View", "view", "", "void"), 122);
    }

    // Ignores a click that follows the previous one within the filter time
    private static final void onClickAspect(MoreClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // The current time is read again here, just after the check, and becomes the start of
            // the next filter window for all listeners.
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

    private static final void onClickBody(MoreClickListener listener, View view, JoinPoint joinPoint) {
        // The position comes from the holder at click time, while the item is the one captured at
        // bind, so both are passed together.
        listener.adapter.onHomeSecondListAdapterClickListener.onMoreClick(listener.helper.getLayoutPosition(), listener.item);
    }
}
