/*
 * Reports a tap to the adapter's listener as onPicPlay with the fixed value 7, guarded by the
 * shared click-time filter in ClickFilterHook. A click creates a join point for this listener and
 * view, checks the elapsed time since the last accepted click, and then either records the new
 * time and calls the listener or logs and drops the tap.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicPlaySevenClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", PicPlaySevenClickListener.class);
        // The Factory builds the static part once per class, so each click only has to call
        // Factory.makeJP.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$10", "android.view.View", "view", "", "void"), 321);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // A new join point for each click carries this listener as both this and target, with the
        // clicked view as its argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(PicPlaySevenClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // The clock is read again here, so the stored time can be slightly later than the time
            // used in the comparison.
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

    PicPlaySevenClickListener(CommentListItemAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void doOnClick(PicPlaySevenClickListener listener, View view, JoinPoint joinPoint) {
        // Only this number differs from the zero and eight variants; the guard logic is identical.
        listener.adapter.onCommentListItemAdapterListener.onPicPlay(7);
    }
}
