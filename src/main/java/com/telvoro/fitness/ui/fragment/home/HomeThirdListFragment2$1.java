package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeThirdListFragment2$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeThirdListFragment2 this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeThirdListFragment2.java", HomeThirdListFragment2$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.home.HomeThirdListFragment2$1", "android.view.View", "v", "", "void"), 90);
    }

    HomeThirdListFragment2$1(HomeThirdListFragment2 homeThirdListFragment2) {
        this.this$0 = homeThirdListFragment2;
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, makeJP, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    //过滤重复点击，距上次点击不足过滤时间则忽略
    private static void onClickAdvice(HomeThirdListFragment2$1 homeThirdListFragment2$1, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // Clicks closer than the filter time to the last one recorded in ClickFilterHook, from any
        // filtered view, are logged and dropped.
        if (System.currentTimeMillis()
                - ClickFilterHook.getLastClickTime()
                >= ClickFilterHook.getFilterTime()) {
            // The time is recorded before the reload runs, so a reload that throws still counts as
            // a click.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(homeThirdListFragment2$1, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static void onClickBody(HomeThirdListFragment2$1 homeThirdListFragment2$1, View view, JoinPoint joinPoint) {
        // There is no page to reset here, because the classmate list is always fetched whole.
        homeThirdListFragment2$1.this$0.getData();
    }
}
