/*
 * Handles failures like CommonHttpRequestCallback by logging and checking network state, but hands
 * success bodies to the base class with no parsing or 1007 login check.
 */
package com.telvoro.fitness.http;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

public class VideoCommonHttpRequestCallback extends StringHttpRequestCallback {

    FragmentManager fragmentManager;
    public VideoCommonHttpRequestCallback(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onSuccess(String data) {
        super.onSuccess(data);

    }
    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        Log.e("error","errorCode;"+errorCode+";msg:"+msg);
        HttpUtil.getNetWorkConnectionState();
    }
}
