package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeSecondListViewAdapter$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final HomeSecondListViewAdapter adapter;

    final int position;

    static {
        HomeSecondListViewAdapter$1.initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeSecondListViewAdapter.java", HomeSecondListViewAdapter$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListViewAdapter$1", "android.view.View", "view", "", "void"), 84);
    }

    HomeSecondListViewAdapter$1(HomeSecondListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(HomeSecondListViewAdapter$1.clickJoinPoint, this, this, v);
        HomeSecondListViewAdapter$1.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within the hook's filter interval
    private static final void onClickAdvice(HomeSecondListViewAdapter$1 listener, View view,
                                            JoinPoint joinPoint, ClickFilterHook clickFilterHook,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time sits behind static ClickFilterHook accessors, so it is shared with
        // every other hooked listener. For example, last click at 2000 ms and now at 2300 ms gives
        // 300 elapsed, which passes only if the interval is at most 300.
        if (System.currentTimeMillis()
                - ClickFilterHook.getLastClickTime()
                >= ClickFilterHook.getFilterTime()) {
            // Stored before the body runs, so a handler that throws still starts a new interval.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                HomeSecondListViewAdapter$1.onClickBody(listener, view, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }

    private static final void onClickBody(HomeSecondListViewAdapter$1 listener, View view, JoinPoint joinPoint) {
        // Uses the position captured when the row was bound, not one looked up at click time.
        listener.adapter.onHomeSecondListViewAdapterClickListener.onCallPhoneClick(listener.position);
    }
}
