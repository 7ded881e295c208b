/*
 * Starts a WeChat login: the button checks that the WeChat app is installed, then sends an
 * authorisation request through the WeChat API object held by the application. Nothing is awaited
 * here, and this screen stays open after sending.
 */
package com.telvoro.fitness.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat login: the button asks the WeChat app for authorisation. The answer arrives in the WeChat
 * entry activity, not here.
 */
public class LoginGetWechatInfoActivity extends BaseActivity {

    @BindView(R.id.common_head_title)
    TextView common_head_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_get_wechat_info);
        ButterKnife.bind(this);
        common_head_title.setText("微信登录");
    }

    @OnClick({R.id.common_head_back, R.id.login_get_wechat_info_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.login_get_wechat_info_btn:
                // The request is sent only when the app is installed; otherwise a toast explains
                // why nothing happens.
                if (!MyApplication.getInstance().getmWXapi().isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for access to the user's profile, and WeChat returns the
                // state value with its answer, so the receiver can match that answer to this
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                MyApplication.getInstance().getmWXapi().sendReq(req);
                break;
        }
    }
}
