/*
 * Forwards a tap on a list row's call button to the adapter's click callback with the row's
 * current layout position, but only once a shared time filter lets it through. The static
 * initializer builds the AspectJ static join-point part once. Each onClick wraps the view in a
 * join point, runs the time check in onClickAspect, and only then reaches onClickBody.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer when the class loads, so it is set before any onClick
     * can use it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeSecondListAdapter adapter;
    final BaseViewHolder helper;

    CallClickListener(HomeSecondListAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.helper = baseViewHolder;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAspect(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeSecondListAdapter.java", CallClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListAdapter$5", "android.view.View", "view", "", "void"), 117);
    }

    // Ignores a click that follows the previous one within the filter time
    private static final void onClickAspect(CallClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time is static on ClickFilterHook and shared by every listener type in
        // this package, so a call tap right after an image or more tap is also dropped.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // Stamped before the body runs, so the filter window starts even if the callback
            // throws.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    static {
        initJoinPoint();
    }

    private static final void onClickBody(CallClickListener listener, View view, JoinPoint joinPoint) {
        // The position is read at click time, not bind time, so it follows the holder if rows have
        // moved since convert ran.
        listener.adapter.onHomeSecondListAdapterClickListener.onCallPhoneClick(listener.helper.getLayoutPosition());
    }
}
