package com.telvoro.fitness.ui.fragment.util;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Tapping the pager itself closes the viewer, through the same shared repeat-click filter.
 */
class PhotoFragment$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final  PhotoFragment       fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("PhotoFragment.java", PhotoFragment$4.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.util.PhotoFragment$4", "android.view.View", "v", "", "void"), 179);
    }

    PhotoFragment$4(PhotoFragment photoFragment) {
        this.fragment = photoFragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 过滤重复点击
    private static final void onClickAdvice(PhotoFragment$4 listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // sLastclick is shared through ClickFilterHook. A click within FILTER_TIMEM of the last
        // accepted click anywhere is dropped and logged.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // The timestamp is updated before the click body runs, so a click that throws still
            // counts as accepted.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }

    static {
        initJoinPoint();
    }

    private static final void onClickBody(PhotoFragment$4 listener, View view, JoinPoint joinPoint) {
        listener.fragment.onBackPressed();
    }
}
