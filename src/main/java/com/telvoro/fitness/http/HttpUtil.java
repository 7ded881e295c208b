package com.telvoro.fitness.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.MyApplication;

public class HttpUtil {

    /**
     * Called after a failed request: tells the user when the device has no network.
     */
    public static void getNetWorkConnectionState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            ToastUtils.show("网络连接失败，请检查网络设置");
        }
    }
}
