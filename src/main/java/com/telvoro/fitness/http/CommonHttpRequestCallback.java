/*
 * Logs each failure and triggers HttpUtil's network-state check. On success it parses the body
 * into a CommonResponse and, when the meta code is 1007, shows a dialog on the supplied fragment
 * manager. Confirming that dialog clears the stored token and user model, then starts
 * StartActivity from whichever activity AppManager reports as current.
 */
package com.telvoro.fitness.http;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.activity.StartActivity;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;

public class CommonHttpRequestCallback  extends StringHttpRequestCallback {
    FragmentManager fragmentManager;

    public CommonHttpRequestCallback(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onSuccess(String data) {
        super.onSuccess(data);
        // The whole body is parsed only to read meta.code; the raw string has already been passed
        // to the base class.
        CommonResponse commonResponse= Common.getGson().fromJson(data,new TypeToken<CommonResponse>(){}.getType());
        //1007：登录失效
        if(commonResponse.getMeta().getCode()==1007){
            InformationHintsDialog informationHintsDialog= InformationHintsDialog.getInstance();
            informationHintsDialog.setContent("提示");
            informationHintsDialog.setHintInformation("登录失效，请重新登录");
            informationHintsDialog.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                @Override
                public void onConfirmClick() {
                    // The token and user are cleared before navigation, so StartActivity sees a
                    // logged-out state.
                    MyApplication.getInstance().setToken("");
                    MyApplication.getInstance().setLoginUserInfoModel(null);
                    // The current activity serves both as the Intent's context and as the caller
                    // of startActivity.
                    Intent intent = new Intent(AppManager.getAppManager().currentActivity(),
                            StartActivity.class);//启动StartActivity
                    AppManager.getAppManager().currentActivity().startActivity(intent);

                }
            });
            informationHintsDialog.show(fragmentManager,"InformationHintsDialog");
        }

    }
    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        Log.e("error","errorCode;"+errorCode+";msg:"+msg);
        // This runs on every failure; its return value is not used here.
        HttpUtil.getNetWorkConnectionState();
    }
}
