package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
import com.telvoro.fitness.util.Common;

/**
 * Launcher, also started after logout and after an expired login. It has no layout: it opens
 * HomeActivity when a login is held (a token and a user model), otherwise the phone login, and
 * finishes. The new screen starts a fresh task, so nothing from the previous session stays behind
 * it.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (!Common.isEmpty(MyApplication.getInstance().getToken())
                && MyApplication.getInstance().getLoginUserInfoModel() != null) {
            intent = new Intent(this, HomeActivity.class);
        } else {
            intent = new Intent(this, LoginPhoneActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
