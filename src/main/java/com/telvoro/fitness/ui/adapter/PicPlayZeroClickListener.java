/*
 * Reports a tap to the adapter's listener as onPicPlay with the fixed value 0, once the shared
 * time filter in ClickFilterHook lets it through. The filter compares now with a static last-click
 * time. Accepting a tap moves that time forward, so rapid repeats on this view or any other
 * guarded view are dropped until the filter time has passed.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicPlayZeroClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", PicPlayZeroClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$1", "android.view.View", "view", "", "void"), 267);
    }

    static {
        // clickJoinPoint must be set here, before any onClick builds a join point from it.
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // Relies on clickJoinPoint having been set by the static block.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(PicPlayZeroClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // Only accepted taps update the time, so a burst of taps is measured from the first
            // accepted one.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Example with a 500 ms filter: last accepted at 0, tap at 300 is logged and leaves
            // the time at 0, tap at 600 is accepted.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    PicPlayZeroClickListener(CommentListItemAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void doOnClick(PicPlayZeroClickListener listener, View view, JoinPoint joinPoint) {
        // The callback runs inside the try in onClickGuarded, so a failure in it is printed, not
        // thrown.
        listener.adapter.onCommentListItemAdapterListener.onPicPlay(0);
    }
}
