/*
 * Screen where the user enters an invitation password while registering. It receives phone, name,
 * head picture and open id from the starting intent and sends the entered code to the server in a
 * GET request. A 1000 reply forwards those four values plus the code to LoginRegisterActivity. A
 * 1001 reply shows the inline error label, and any other code shows the server's message as a
 * toast. Editing the input hides the label again.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

public class LoginInvitationCodeActivity extends BaseActivity {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.login_invitation_code_input)
    EditText login_invitation_code_input;
    @BindView(R.id.login_invitation_code_info)
    TextView login_invitation_code_info;


    /**
     * These four values come only from the intent extras in initView and are passed on unchanged.
     * A missing extra is null and is forwarded as null.
     */
    private String phone;
    private String name;
    private String headPic;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_invitation_code);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        common_head_title.setText("邀请密码");
        // The extra keys must match the ones the starting screen puts and the ones sent on to
        // LoginRegisterActivity in checkInvitationCode.
        phone = getIntent().getStringExtra("Phone");
        name = getIntent().getStringExtra("Name");
        headPic = getIntent().getStringExtra("HeadPic");
        openId = getIntent().getStringExtra("OpenId");

        login_invitation_code_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the error label on every edit, so an old rejection does not stay beside
                // new input. INVISIBLE keeps the label's space, so the layout does not jump when
                // it reappears.
                login_invitation_code_info.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.common_head_back, R.id.login_invitation_code_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.login_invitation_code_next:
                // The code is trimmed before the emptiness check, so input of only spaces, e.g. "
                // ", becomes "" and produces the prompt toast instead of a request.
                String invitationCode = login_invitation_code_input.getText().toString().trim();
                if(Common.isEmpty(invitationCode)){
                    ToastUtils.show("请输入邀请密码后再试");
                }else{
                    checkInvitationCode(invitationCode);
                }
                break;
        }
    }

    /**
     * code is final because the anonymous callback below reads it when the reply arrives and puts
     * it into the next intent.
     */
    private void checkInvitationCode(final String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("invitationCode", code);
        HttpRequest.get(API.get_checkInvitationCode, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                // The superclass handler runs before the reply is parsed.
                super.onSuccess(content);
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {}.getType());
                // Branches on the numeric code in the reply's meta block, not on HTTP status. A
                // reply without a meta block would fail here with a null dereference.
                switch (commonResponse.getMeta().getCode()) {
                    case 1000:
                        Intent intent = new Intent(LoginInvitationCodeActivity.this, LoginRegisterActivity.class);
                        intent.putExtra("Phone", phone);
                        intent.putExtra("Name", name);
                        intent.putExtra("HeadPic", headPic);
                        intent.putExtra("OpenId", openId);
                        intent.putExtra("InvitationCode", code);

                        // This activity is not finished, so pressing back on the registration
                        // screen returns here with the code still in the input.
                        startActivity(intent);
                        break;
                    case 1001:
                        login_invitation_code_info.setVisibility(View.VISIBLE);
                        break;
                    // Any code other than 1000 or 1001 leaves the user on this screen with the
                    // server's message.
                    default:
                        ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

}
