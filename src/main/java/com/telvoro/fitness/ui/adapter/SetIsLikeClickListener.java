/*
 * Forwards a tap to the adapter listener's onSetIsLike with no arguments, after the shared
 * click-time filter in ClickFilterHook accepts it. The listener keeps only the adapter, since the
 * callback needs no row data. A tap inside the filter window is logged and dropped; otherwise the
 * new time is recorded and the callback runs with any Throwable caught and printed.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SetIsLikeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", SetIsLikeClickListener.class);
        // One static part per class describes the onClick execution that each click's join point
        // refers to.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$12", "android.view.View", "view", "", "void"), 333);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(SetIsLikeClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // Updating the static time here also affects every other listener class that reads
            // ClickFilterHook.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    SetIsLikeClickListener(CommentListItemAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void doOnClick(SetIsLikeClickListener listener, View view, JoinPoint joinPoint) {
        // Reads the adapter's listener field at click time, so replacing that field on the adapter
        // redirects later clicks.
        listener.adapter.onCommentListItemAdapterListener.onSetIsLike();
    }
}
