/*
 * Receives what WeChat sends back to the app. For a successful sign-in authorisation it runs three
 * HTTP requests in a chain: the code is traded for an access token and openid, those fetch the
 * nickname and avatar URL, and the openid is then checked with the app's server. Each request is
 * started only from the previous one's success callback, so the order is fixed. A failed request,
 * or an answer without its expected key, finishes the activity. The server's final answer goes to
 * LoginCodeActivity.onLoginAnswer together with the nickname, avatar and openid as intent extras.
 */
package com.telvoro.fitness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.ui.activity.login.LoginCodeActivity;
import com.telvoro.fitness.util.Common;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answers come here (the SDK starts <package>.wxapi.WXEntryActivity). An authorisation
 * code is exchanged for an access token and the user's nickname and avatar; the server then signs
 * in a known WeChat user, and a new one goes on to the invitation code with the openid. Other
 * answers (shares) only close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that is not from WeChat.
        if (!MyApplication.getInstance().getmWXapi().handleIntent(getIntent(), this)) {
            // No handler callback will run for such an intent, so nothing else would ever finish
            // this screen.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest delivery when a second WeChat answer reaches
        // the activity while it is still open.
        setIntent(intent);
        // The result is ignored here, so unlike onCreate an intent the SDK can't dispatch does not
        // close the screen.
        MyApplication.getInstance().getmWXapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests started from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only SendAuth.Resp carries a login code; share results and any other answers end here.
        if (!(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // A cancelled or denied authorisation has a non-zero errCode and no usable code.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show("微信授权失败");
            finish();
            return;
        }
        // The activity stays open while the request chain runs; each later step finishes it.
        getAccessToken(((SendAuth.Resp) baseResp).code);
    }

    private void getAccessToken(String code) {
        RequestParams requestParams = new RequestParams();
        // The standard authorization_code exchange: the app id and secret plus the code from the
        // response.
        requestParams.addFormDataPart("appid", MyApplication.WX_APP_ID);
        requestParams.addFormDataPart("secret", MyApplication.WX_APP_SECRET);
        requestParams.addFormDataPart("code", code);
        requestParams.addFormDataPart("grant_type", "authorization_code");
        HttpRequest.get(API.get_wechat_accessToken, requestParams, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // WeChat answers errcode/errmsg instead of a token when the code is not accepted.
                JsonObject jsonObject = Common.getGson().fromJson(content, JsonObject.class);
                if (!jsonObject.has("access_token")) {
                    ToastUtils.show("微信授权失败");
                    finish();
                    return;
                }
                // openid comes from the same answer and is passed on, because both the profile
                // request and the server check need it.
                getUserInfo(jsonObject.get("access_token").getAsString(), jsonObject.get("openid").getAsString());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A network or HTTP failure ends the sign-in without the failure toast that the
                // rejected-answer path shows.
                finish();
            }
        });
    }

    private void getUserInfo(String accessToken, final String openId) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("access_token", accessToken);
        requestParams.addFormDataPart("openid", openId);
        HttpRequest.get(API.get_wechat_userInfo, requestParams, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                JsonObject jsonObject = Common.getGson().fromJson(content, JsonObject.class);
                // As in the token step, the answer is judged by a single key: without nickname,
                // the sign-in stops with the same toast.
                if (!jsonObject.has("nickname")) {
                    ToastUtils.show("微信授权失败");
                    finish();
                    return;
                }
                // openId is the enclosing parameter, declared final so that this callback can use
                // it.
                checkUser(openId, jsonObject.get("nickname").getAsString(), jsonObject.get("headimgurl").getAsString());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                finish();
            }
        });
    }

    /** A WeChat user known to the server is signed in; a new one (1001) goes on to the invitation code. */
    private void checkUser(final String openId, final String name, final String headPic) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("open1Id", openId);
        HttpRequest.get(API.get_checkUser, requestParams, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // The raw answer is passed on unparsed, and the extras let onLoginAnswer carry the
                // WeChat profile into whatever screen it opens.
                LoginCodeActivity.onLoginAnswer(WXEntryActivity.this, content,
                        new Intent().putExtra("Name", name).putExtra("HeadPic", headPic).putExtra("OpenId", openId));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                finish();
            }
        });
    }
}
