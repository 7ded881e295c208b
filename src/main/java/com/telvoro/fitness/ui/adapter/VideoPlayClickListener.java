/*
 * Forwards a tap to the adapter listener's onVideoPlay with no arguments, guarded by the same
 * click-time filter as the other comment-list listeners. Because the last click time in
 * ClickFilterHook is static, a tap here is refused if any guarded view accepted a tap within the
 * filter time. An accepted tap records the time and calls the listener, catching and printing
 * anything it throws.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VideoPlayClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", VideoPlayClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$2", "android.view.View", "view", "", "void"), 273);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // Creating the join point comes first so the guard receives this listener and the clicked
        // view together.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(VideoPlayClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Dropped taps leave the stored time unchanged and call nothing on the adapter.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    VideoPlayClickListener(CommentListItemAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void doOnClick(VideoPlayClickListener listener, View view, JoinPoint joinPoint) {
        // Like the other callbacks, this runs only after the time check and inside the try in
        // onClickGuarded.
        listener.adapter.onCommentListItemAdapterListener.onVideoPlay();
    }
}
