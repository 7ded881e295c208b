/*
 * Handles a click on a single PhotoView page by calling the owning PhotoActivity's onBackPressed,
 * dropping clicks that come too soon after the last accepted one. The static part of the join
 * point is made once when the class loads. Each onClick builds a join point from it for
 * onClickAdvice, which reads and updates the last click time held in ClickFilterHook.
 * PagerBackClickListener checks that same value.
 */
package com.telvoro.fitness.ui.activity.util;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewBackClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("PhotoActivity.java", ViewBackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.activity.util.PhotoActivity$4", "android.view.View", "v", "", "void"), 369);
    }
    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View View) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this ,View);
        onClickAdvice(this, View, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(ViewBackClickListener outterClass, android.view.View View, JoinPoint thisJoinPoint,ClickFilterHook aspectClass,ProceedingJoinPoint joinPoint){
        if((System.currentTimeMillis() - ClickFilterHook.getLastClickTime()) >= ClickFilterHook.getFilterTime()){// 选择两次点击间隔时间
            // The time is stored before the body runs, so a click whose body throws still starts a
            // new filter window. The throwable is printed and not rethrown.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(outterClass, View, joinPoint);
                return;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
        Log.e("ClickFilterHook", "重复点击,已过滤");
    }


    ViewBackClickListener(PhotoActivity activity) {
        this.activity = activity;
    }
    private static final void onClickBody(ViewBackClickListener outterClass,android.view.View View,JoinPoint joinPoint){
        outterClass.activity.onBackPressed();
    }
}
