package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeSecondListViewAdapter$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final HomeSecondListViewAdapter adapter;

    final int position;

    static {
        HomeSecondListViewAdapter$2.initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeSecondListViewAdapter.java", HomeSecondListViewAdapter$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListViewAdapter$2", "android.view.View", "view", "", "void"), 90);
    }

    HomeSecondListViewAdapter$2(HomeSecondListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // makeJP packs this listener and the clicked view into the join point that the advice
        // receives.
        JoinPoint joinPoint = Factory.makeJP(HomeSecondListViewAdapter$2.clickJoinPoint, this, this, v);
        HomeSecondListViewAdapter$2.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within the hook's filter interval
    private static final void onClickAdvice(HomeSecondListViewAdapter$2 listener, View view,
                                            JoinPoint joinPoint, ClickFilterHook clickFilterHook,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        // This shares the last-click time with the call icon's listener, so a more click right
        // after a call click is dropped too. For example, 1500 ms against 1350 ms gives 150
        // elapsed.
        if (System.currentTimeMillis()
                - ClickFilterHook.getLastClickTime()
                >= ClickFilterHook.getFilterTime()) {
            // Updating before the body means a throwing handler still starts a new interval. The
            // catch keeps the exception from reaching the view.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                HomeSecondListViewAdapter$2.onClickBody(listener, view, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }

    private static final void onClickBody(HomeSecondListViewAdapter$2 listener, View view,
                                  JoinPoint joinPoint) {
        // The position is the one captured at bind time.
        listener.adapter.onHomeSecondListViewAdapterClickListener.onMoreClick(listener.position);
    }
}
