/*
 * Phone-number login screen. A valid number is posted to the server to send a code, and a 1000
 * reply opens LoginCodeActivity with Type 1 and the number. A WeChat button opens
 * LoginGetWechatInfoActivity, also with Type 1. The agreement line has a clickable title that
 * opens WebViewActivity on the registration page URL. The header back arrow is hidden, and
 * pressing back twice within two seconds exits through the application object.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.base.WebViewActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.util.ClickFilter;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.common_head_back)
    ImageView common_head_back;
    @BindView(R.id.login_phone_phone)
    EditText login_phone_phone;
    @BindView(R.id.login_phone_clause)
    TextView login_phone_clause;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        common_head_title.setText("手机号登录");
        // INVISIBLE keeps the header layout in place while the back arrow is hidden.
        common_head_back.setVisibility(View.INVISIBLE);
        initClauseText();
    }

    private void initClauseText() {
        // The span range 8 to 15 covers the bracketed title at the end of this 15-character
        // string. Any change to the text must update both indices.
        SpannableString clause = new SpannableString("登录即代表您同意《组立学协议》");
        clause.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the linked title in dark grey without the default underline.
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Marks that the span handled this tap, so the TextView's own click listener knows
                // the event was already consumed.
                mClickHandled = true;
                Intent intent = new Intent(LoginPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("urlTitle", "组立学协议");
                intent.putExtra("urlString", API.html_reg);
                startActivity(intent);
            }
        }, 8, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_phone_clause.setOnClickListener(new View.OnClickListener() {
            @ClickFilter
            @Override
            public void onClick(View v) {
                // The view's own listener only resets the flag the span set.
                if (mClickHandled) {
                    mClickHandled = false;//如果事件已消费，重置状态
                }
            }
        });
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // agreement link would do nothing.
        login_phone_clause.setMovementMethod(LinkMovementMethod.getInstance());
        login_phone_clause.setText(clause);
        // A transparent highlight stops the tapped link from being tinted while pressed.
        login_phone_clause.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Shared between the span's onClick and the TextView's click listener; both run on the UI
     * thread.
     */
    boolean mClickHandled = false;

    @OnClick({R.id.common_head_back, R.id.login_phone_get_code, R.id.login_phone_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.login_phone_get_code:
                getCode();
                break;
            case R.id.login_phone_wechat:
                Intent intent = new Intent(this, LoginGetWechatInfoActivity.class);
                // Type 1 is also what getCode passes to LoginCodeActivity, so both routes start
                // their next screen with the same type value.
                intent.putExtra("Type", 1);
                startActivity(intent);
                break;
        }
    }

    private void getCode() {
        // The number is validated before any request is made, so an invalid entry only shows the
        // toast.
        if (!Common.isMobileNumber(login_phone_phone.getText().toString())) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("username", login_phone_phone.getText().toString());
        HttpRequest.post(API.post_sendCode, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {}.getType());
                // Any meta code other than 1000 shows the server message and keeps the user on
                // this screen.
                if (commonResponse.getMeta().getCode() != 1000) {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    return;
                }
                Intent intent = new Intent(LoginPhoneActivity.this, LoginCodeActivity.class);
                intent.putExtra("Type", 1);
                // The phone is read from the input again when the reply arrives. If the user edits
                // the field during the request, the new text is passed on rather than the number
                // that was sent.
                intent.putExtra("Phone", login_phone_phone.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Worked case: mExitTime is 0, a press at 10000 ms differs by more than 2000, so it toasts
        // and stores 10000. A press at 11500 ms differs by 1500 and exits. A press at 12600 ms
        // instead would toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show(getResources().getString(R.string.back_press));
            mExitTime = System.currentTimeMillis();
        } else {
            // super.onBackPressed is never called, so back never just finishes this screen; it
            // only toasts or exits the app.
            MyApplication.getInstance().exit();
        }

    }

}
