/*
 * Second step of the phone login and of changing the bound number: the user types the SMS code
 * sent to the number from the intent. The next button either checks the code (any type but 3) or
 * binds the number to the logged-in account (type 3). Each request runs through
 * CommonHttpRequestCallback, and its answer is parsed as a CommonResponse whose meta code decides
 * what follows. onLoginAnswer is public and static and gets the activity and the new-user intent
 * as arguments, so it needs no instance of this screen. Resend asks the server for a new code for
 * the same number.
 */
package com.telvoro.fitness.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

/**
 * SMS-code screen for the number in extra "Phone". Extra "Type" 1 logs in: a known user is stored
 * and taken home, a new one (code 1001) goes on to the invitation code. Type 3 rebinds the logged-in
 * user to this number and returns RESULT_OK.
 */
public class LoginCodeActivity extends BaseActivity {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.login_code_phone)
    TextView login_code_phone;
    @BindView(R.id.login_code_input)
    EditText login_code_input;

    /**
     * Read once in initView; 3 selects the binding request, and any other value, including the
     * default 1 when the extra is missing, selects the login check.
     */
    private int type;
    /**
     * Taken from extra "Phone"; it is sent with all three requests and forwarded to the invitation
     * screen.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("Type", 1);
        phone = getIntent().getStringExtra("Phone");
        common_head_title.setText("输入验证码");
        login_code_phone.setText("验证码已发送至 " + phone);
    }

    @OnClick({R.id.common_head_back, R.id.login_code_next, R.id.login_code_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.login_code_next:
                // Trimmed, so input of only spaces counts as empty and never reaches the server.
                String code = login_code_input.getText().toString().trim();
                if (Common.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (type == 3) {
                    binding(code);
                } else {
                    checkCode(code);
                }
                break;
            case R.id.login_code_resend:
                // Resend reuses the stored number and leaves the input field as it is.
                sendCode();
                break;
        }
    }

    private void checkCode(String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("username", phone);
        requestParams.addFormDataPart("code", code);
        // The phone and code go as parameters of a GET that carries no token header.
        HttpRequest.get(API.get_checkCode, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // The intent passed along holds only the phone, so an unregistered user reaches
                // the invitation screen with this number; onLoginAnswer adds the target class.
                onLoginAnswer(LoginCodeActivity.this, content, new Intent().putExtra("Phone", phone));
            }
        });
    }

    /**
     * A login answer (checkCode, or checkUser for a WeChat user): 1000 is a registered user, who is
     * stored and taken home; 1001 an unregistered one, who goes on to the invitation code with the
     * extras of newUser; any other code (a wrong or expired code) shows the server's message.
     */
    public static void onLoginAnswer(Activity activity, String content, Intent newUser) {
        CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse<LoginUserInfoModel>>() {}.getType());
        switch (commonResponse.getMeta().getCode()) {
            case 1000:
                // The token and the user model are both stored; StartActivity needs both to be set
                // to skip the login on the next launch.
                MyApplication.getInstance().setToken(commonResponse.getData().getToken());
                MyApplication.getInstance().setLoginUserInfoModel(commonResponse.getData());
                // No intent flags are set and the calling activity isn't finished here, so it
                // stays in the back stack below the home screen.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            case 1001:
                // setClass keeps the extras the caller put in newUser and only sets the target
                // screen.
                activity.startActivity(newUser.setClass(activity, LoginInvitationCodeActivity.class));
                break;
            default:
                // Any code other than 1000 and 1001 keeps the user on the calling screen, where
                // the code can be retyped or resent.
                ToastUtils.show(commonResponse.getMeta().getMsg());
        }
    }

    private void binding(String code) {
        RequestParams requestParams = new RequestParams();
        // Binding uses the logged-in session, the token header and the cached user's id, so a
        // cached user model must exist when type is 3.
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("mobile", phone);
        requestParams.addFormDataPart("code", code);
        HttpRequest.post(API.post_binding, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse<LoginUserInfoModel>>() {}.getType());
                // The server message shows on success and on failure alike; only code 1000 closes
                // the screen, and any other code leaves the user here to try again.
                ToastUtils.show(commonResponse.getMeta().getMsg());
                if (commonResponse.getMeta().getCode() == 1000) {
                    // The caller shows the new number from the cached user, so it is replaced
                    // before returning.
                    MyApplication.getInstance().getLoginUserInfoModel().setUser(commonResponse.getData().getUser());
                    // RESULT_OK tells the screen that started this one for a result that the
                    // number changed.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void sendCode() {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("username", phone);
        HttpRequest.post(API.post_sendCode, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // Parsed as a raw CommonResponse because only the meta message is used.
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {}.getType());
                ToastUtils.show(commonResponse.getMeta().getMsg());
            }
        });
    }

}
