package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.google.gson.reflect.TypeToken;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.API;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
import com.telvoro.fitness.util.Common;

/**
 * Launcher, also started after logout and after an expired login. It has no layout: without a
 * held login (a token and a user model) it opens the phone login. A held token is checked with the
 * server first: its answer replaces the held login (so what was changed since shows), an expired
 * token (1007) ends the login, and when the server can't be reached the held login is used. The
 * new screen starts a fresh task, so nothing from the previous session stays behind it.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Common.isEmpty(MyApplication.getInstance().getToken())
                || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            open(LoginPhoneActivity.class);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        HttpRequest.get(API.get_checkToken, requestParams, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse<LoginUserInfoModel>>() {}.getType());
                if (commonResponse.getMeta().getCode() == 1007) {
                    MyApplication.getInstance().setToken("");
                    MyApplication.getInstance().setLoginUserInfoModel(null);
                    open(LoginPhoneActivity.class);
                    return;
                }
                if (commonResponse.getMeta().getCode() == 1000) {
                    MyApplication.getInstance().setLoginUserInfoModel(commonResponse.getData());
                }
                open(HomeActivity.class);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                open(HomeActivity.class);
            }
        });
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
