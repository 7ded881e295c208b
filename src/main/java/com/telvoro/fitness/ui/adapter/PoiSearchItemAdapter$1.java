package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row click listener. Each click passes the shared ClickFilterHook interval check before the item
 * reaches the adapter's listener.
 */
class PoiSearchItemAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PoiSearchItemAdapter adapter;
    final int position;

    static {
        initJoinPoint();
    }

    PoiSearchItemAdapter$1(PoiSearchItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Builds the onClick join-point descriptor once, when the class loads.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("PoiSearchItemAdapter.java", PoiSearchItemAdapter$1.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.PoiSearchItemAdapter$1",
                        "android.view.View", "view", "", "void"), 77);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Click filter advice: drops clicks that come within the filter interval of the last one
    private static final void onClickAdvice(PoiSearchItemAdapter$1 listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // sLastclick is static, so the interval is shared across the app: any click within
        // FILTER_TIMEM ms of the last accepted one is dropped. The timestamp is set before the
        // callback runs, so a callback that throws still counts.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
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

    private static final void onClickBody(PoiSearchItemAdapter$1 listener, View view, JoinPoint joinPoint) {
        // dataList is read at click time, so after LoadData the stored position indexes the new
        // list.
        listener.adapter.onPoiSearchItemAdapterItemClickListener.onItemClick(listener.adapter.dataList.get(listener.position));
    }
}
