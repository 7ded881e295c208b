/*
 * Dismisses HomeSecondFragment's region popup when its background is tapped, but drops clicks that
 * come too soon after the previous one. onClick builds a join point from the static part made at
 * class load and hands it to onClickAdvice. onClickAdvice compares the current time with the last
 * click time held by ClickFilterHook.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PopupRegionClickListener implements View.OnClickListener {

    final HomeSecondFragment fragment;

    private static final void onClickBody(PopupRegionClickListener listener, View view, JoinPoint point) {
        listener.fragment.popupWindow.dismiss();
    }

    PopupRegionClickListener(HomeSecondFragment fragment) { this.fragment = fragment; }
    private static JoinPoint.StaticPart joinPoint;

    private static final void onClickAdvice(PopupRegionClickListener listener, View view, JoinPoint point, ClickFilterHook hook, ProceedingJoinPoint proceedingPoint) {
        // With a filter time of 500 ms and a last click at 1000, a click at 1300 is dropped (300 <
        // 500), while a click at 1600 passes and becomes the new last click.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            // The time is recorded before the body runs, and any Throwable from the body is
            // printed rather than rethrown.
            try {
                onClickBody(listener, view, proceedingPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }

        //click event is filtered
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        onClickAdvice(this, view, point, ClickFilterHook.aspectOf(), (ProceedingJoinPoint)point);
    }

    static {
        Factory factory = new Factory("HomeSecondFragment.java", PopupRegionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.home.HomeSecondFragment$1", "android.view.View", "view", "", "void"), 135);
    }
}
