/*
 * Hands the CommentModel this listener was built with to the adapter listener's onReplayClick,
 * guarded by the shared click-time filter. onClick makes a join point and delegates to
 * onClickGuarded. That method accepts the tap only if the filter time has elapsed since the last
 * accepted click anywhere, records the new time, and then calls doOnClick inside a try.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReplayClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;
    /**
     * Captured when the listener is created; every accepted click reports this same object.
     */
    final CommentModel item;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", ReplayClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$14", "android.view.View", "view", "", "void"), 498);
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
     * The if compares elapsed milliseconds with ClickFilterHook.getFilterTime(); an elapsed time
     * exactly equal to the filter time is accepted.
     */
    private static final void onClickGuarded(ReplayClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Errors are printed rather than propagated, and the recorded click time is not
                // rolled back.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    ReplayClickListener(CommentListItemAdapter adapter, CommentModel commentModel) {
        this.adapter = adapter;
        this.item = commentModel;
    }

    private static final void doOnClick(ReplayClickListener listener, View view, JoinPoint joinPoint) {
        // The whole model is passed, not an id, so the listener receives the same reference the
        // listener was built with.
        listener.adapter.onCommentListItemAdapterListener.onReplayClick(listener.item);
    }
}
