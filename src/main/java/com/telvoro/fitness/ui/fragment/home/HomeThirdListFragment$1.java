package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeThirdListFragment$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeThirdListFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeThirdListFragment.java", HomeThirdListFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.home.HomeThirdListFragment$1", "android.view.View", "v", "", "void"), 87);
    }

    HomeThirdListFragment$1(HomeThirdListFragment homeThirdListFragment) {
        this.this$0 = homeThirdListFragment;
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, makeJP, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    //过滤重复点击，距上次点击不足过滤时间则忽略
    private static void onClickAdvice(HomeThirdListFragment$1 homeThirdListFragment$1, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time is kept in ClickFilterHook and shared by every listener it filters,
        // so a click anywhere within the filter time blocks this one.
        if (System.currentTimeMillis()
                - ClickFilterHook.getLastClickTime()
                >= ClickFilterHook.getFilterTime()) {
            // The time is stored before the body runs, so a click whose reload throws still starts
            // a new filter window.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(homeThirdListFragment$1, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static void onClickBody(HomeThirdListFragment$1 homeThirdListFragment$1, View view, JoinPoint joinPoint) {
        // The page is reset first, so the request asks for page 1 and its response replaces the
        // list.
        homeThirdListFragment$1.this$0.pageIndex = 1;
        HomeThirdListFragment fragment = homeThirdListFragment$1.this$0;
        fragment.getData(fragment.pageIndex, homeThirdListFragment$1.this$0.pageSize);
    }
}
