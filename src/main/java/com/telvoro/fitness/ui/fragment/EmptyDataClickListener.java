/*
 * Reloads the first page of the personal dynamic list when the fragment's empty-list view is
 * tapped, subject to a click throttle. onClick builds a join point from the static part prepared
 * once at class load and passes it to onClickAdvice. onClickAdvice compares the clock with the
 * timestamp held in ClickFilterHook and runs onClickBody only if enough time has passed. That
 * timestamp is static in ClickFilterHook, so the throttle state belongs to that class and not to
 * this listener.
 */
package com.telvoro.fitness.ui.fragment;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmptyDataClickListener implements android.view.View.OnClickListener {
    /**
     * Built once by initJoinPoint from the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MyDynamicSecondFragment fragment;

    static {
        initJoinPoint();
    }

    EmptyDataClickListener(MyDynamicSecondFragment fragment) {
        this.fragment = fragment;
    }

    private static final void initJoinPoint() {
        Factory factory = new Factory("MyDynamicSecondFragment.java", EmptyDataClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.MyDynamicSecondFragment$5", "android.view.View", "v", "", "void"), 209);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(EmptyDataClickListener emptyDataClickListener, View v, JoinPoint joinPoint) {
        // Resetting the page counter first makes the fetch request page 1, so the success path
        // replaces the adapter data instead of appending to it.
        emptyDataClickListener.fragment.pageIndex = 1;
        emptyDataClickListener.fragment.getPersonalDynamicList(emptyDataClickListener.fragment.pageIndex, emptyDataClickListener.fragment.pageSize);
    }

    // Ignores clicks arriving within the filter interval of the previous one
    private static final void onClickAdvice(EmptyDataClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: with a filter time of 500 ms and a last click at 1000, a click at 1300 only
        // logs, while one at 1500 runs. The timestamp is stored before the body runs, so a body
        // that throws still counts as a click.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                return;
            } catch (Throwable th) {
                // Errors from the body are printed and swallowed, so a failed reload never leaves
                // the click handler.
                th.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }
}
