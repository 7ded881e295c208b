/*
 * Reports a tap to the adapter's listener as onPicPlay with the fixed value 8, after the same time
 * filter used by the other comment-list listeners. The last accepted click time is static state in
 * ClickFilterHook. A tap accepted here therefore also blocks taps on every other guarded view
 * until the filter time has passed.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicPlayEightClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", PicPlayEightClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$11", "android.view.View", "view", "", "void"), 327);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Example: with a filter time of 500 ms and a last accepted click at 10,000 ms, a tap at
     * 10,300 gives 300, below 500, and is only logged. A tap at 10,600 gives 600, is accepted and
     * becomes the new last click time.
     */
    private static final void onClickGuarded(PicPlayEightClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from the callback is printed and swallowed, so it never reaches
                // the view's click dispatch.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    PicPlayEightClickListener(CommentListItemAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void doOnClick(PicPlayEightClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.onCommentListItemAdapterListener.onPicPlay(8);
    }
}
