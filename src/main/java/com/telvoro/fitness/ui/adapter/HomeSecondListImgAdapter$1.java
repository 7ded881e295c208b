package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeSecondListImgAdapter$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final HomeSecondListImgAdapter adapter;

    final BaseViewHolder helper;

    static {
        HomeSecondListImgAdapter$1.initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeSecondListImgAdapter.java", HomeSecondListImgAdapter$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListImgAdapter$1", "android.view.View", "view", "", "void"), 39);
    }

    HomeSecondListImgAdapter$1(HomeSecondListImgAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(HomeSecondListImgAdapter$1.clickJoinPoint, this, this, v);
        HomeSecondListImgAdapter$1.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within the hook's filter interval
    private static final void onClickAdvice(HomeSecondListImgAdapter$1 listener, View view,
                                            JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // Both sides of the check use static ClickFilterHook accessors, so every hooked listener
        // shares one last-click time. For example, a last click at 1000 ms and now at 1200 ms
        // gives 200 ms elapsed, which passes only if the interval is at most 200.
        if (System.currentTimeMillis()
                - ClickFilterHook.getLastClickTime()
                >= ClickFilterHook.getFilterTime()) {
            // The time is stored before the body runs, so a click whose handler throws still
            // blocks the next one.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                HomeSecondListImgAdapter$1.onClickBody(listener, view, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }

    private static final void onClickBody(HomeSecondListImgAdapter$1 listener, View view, JoinPoint joinPoint) {
        // The position is read at click time. getAdapterPosition gives -1 when the holder has no
        // current adapter position.
        listener.adapter.onHomeSecondListImgAdapterListener.onCollectionClick(listener.helper.getAdapterPosition());
    }
}
