/*
 * Lets the user enter a mobile number to bind, requests a verification code for it, and hands over
 * to LoginCodeActivity to finish. getCode checks the number, stores it in phone and posts it. On
 * reply code 1000 it starts the code screen for request 2020, passing the number and Type 3. When
 * that screen returns, onActivityResult tells the registered listener and closes this fragment.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.activity.login.LoginCodeActivity;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

public class ChangeBindFragment extends BaseFragment {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.change_bind_input)
    EditText change_bind_input;

    Unbinder unbinder;

    /**
     * getCode sets this before the request and its callback reads it, so the number passed on is
     * the one last submitted, even if the box was edited since.
     */
    private String phone;

    public static ChangeBindFragment getInstance(){
        ChangeBindFragment fragment = new ChangeBindFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_bind,container,false);
        unbinder = ButterKnife.bind(this , view);
        initView();
        return view;
    }

    private void initView() {
        common_head_title.setText("绑定手机");
    }

    @OnClick({R.id.common_head_back, R.id.change_bind_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.change_bind_get_code:
                getCode();
                break;
        }
    }

    /**
     * Numbers that Common.isMobileNumber rejects stop here with a toast and no request. The code
     * request carries only the number, as username, with no token header.
     */
    private void getCode() {
        phone = change_bind_input.getText().toString();
        if (!Common.isMobileNumber(phone)){
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("username",phone);
        HttpRequest.post(API.post_sendCode, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());

                // Only code 1000 opens the code screen; any other code shows the server message
                // and leaves the user here to try again.
                if (commonResponse.getMeta().getCode() == 1000){
                    Intent intent = new Intent(getActivity() , LoginCodeActivity.class);
                    intent.putExtra("Phone" , phone);
                    intent.putExtra("Type" , 3);
                    // onActivityResult matches on this request code, 2020.
                    startActivityForResult(intent,2020);
                }else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2020){
            if (onChangeBindFragmentListener != null){
                onChangeBindFragmentListener.onChange();
            }
            onBackPressed();
        }
    }

    /**
     * An optional single listener; when it is null, a return from the code screen just closes the
     * fragment.
     */
    private OnChangeBindFragmentListener onChangeBindFragmentListener;

    public void setOnChangeBindFragmentListener(OnChangeBindFragmentListener onChangeBindFragmentListener) {
        this.onChangeBindFragmentListener = onChangeBindFragmentListener;
    }

    public interface OnChangeBindFragmentListener {
        void onChange();
    }

}
