/*
 * Forwards a tap on a comment's head view to the adapter's listener as onHeadClick, passing the
 * comment sender's id as a String, but only when a shared time filter accepts the tap. onClick
 * builds a join point from the static part that is set up once at class load. onClickGuarded then
 * compares the clock with the last accepted click time, which ClickFilterHook holds statically. It
 * calls doOnClick only when at least the filter time has passed.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeadClickListener implements View.OnClickListener {
    /**
     * Shared by all instances; null until the static initializer runs, then read on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;
    final CommentModel item;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", HeadClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$13", "android.view.View", "view", "", "void"), 492);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(HeadClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // Recorded before the callback runs, so a callback that throws still starts a new
            // filter window.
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

    HeadClickListener(CommentListItemAdapter adapter, CommentModel commentModel) {
        this.adapter = adapter;
        this.item = commentModel;
    }

    private static final void doOnClick(HeadClickListener listener, View view, JoinPoint joinPoint) {
        // String concatenation turns the id into its text form, so a numeric id such as 42 reaches
        // the listener as "42".
        listener.adapter.onCommentListItemAdapterListener.onHeadClick(listener.item.getSender().getId() + "");
    }
}
