/*
 * Shows a one-field form for adding a contact phone number to a teaching point, and posts that
 * number to the server. getInstance puts the teaching point id into the arguments and onCreate
 * reads it back. onCreateView binds the views through ButterKnife before the submit button can
 * fire. A tap on submit runs saveAddSomething, which checks the input and sends a form post with
 * the login token and user id. On success it shows a hint dialog whose confirm button dismisses
 * the dialog and calls onBackPressed.
 */
package com.telvoro.fitness.ui.fragment;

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

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

public class SecondAddPhoneFragment extends BaseFragment {
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.second_add_phone_input)
    EditText second_add_phone_input;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; its unbind clears the bound view fields
     * and the submit listener, and a second call throws.
     */
    Unbinder unbinder;
    /**
     * Set only from the arguments in onCreate; it stays null when the fragment was built without
     * getInstance.
     */
    private String teachingPointId;
    /**
     * Kept as a field so the confirm listener can dismiss the same dialog instance that was shown.
     */
    InformationHintsDialog informationHintsDialog;

    public static SecondAddPhoneFragment getInstance(String teachingPointId) {
        SecondAddPhoneFragment fragment = new SecondAddPhoneFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate.
        bundle.putString("TeachingPointId", teachingPointId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teachingPointId = getArguments().getString("TeachingPointId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_add_phone, container, false);
        // Binding has to come before the title is set, because common_head_title is null until
        // bind fills it.
        unbinder = ButterKnife.bind(this, view);
        common_head_title.setText("添加联系电话");
        initView();
        return view;
    }

    @OnClick({R.id.second_add_phone_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.second_add_phone_submit) {
            saveAddSomething();
        }
    }

    private void saveAddSomething() {
        // Input that is empty after trimming is rejected with a toast and nothing is sent;
        // otherwise the text is sent below as typed, without the trim.
        if (Common.isEmpty(second_add_phone_input.getText().toString().trim())) {
            ToastUtils.show("请输入联系电话");
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        // Assumes a logged-in user model is held by the application singleton; the user id is read
        // from it together with the token above.
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("teachingPointId", teachingPointId);
        params.addFormDataPart("telphone", second_add_phone_input.getText().toString());
        HttpRequest.post(API.post_saveAddSomething, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse>() {
                }.getType());
                // Only a meta code of 1000 counts as success here; any other code shows the server
                // message as a toast and leaves the form open for another try.
                if (commonResponse.getMeta().getCode() == 1000) {
                    informationHintsDialog = InformationHintsDialog.getInstance();
                    informationHintsDialog.setContent("提示");
                    informationHintsDialog.setHintInformation(commonResponse.getMeta().getMsg());
                    informationHintsDialog.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                        @Override
                        public void onConfirmClick() {
                            informationHintsDialog.dismiss();
                            onBackPressed();
                        }
                    });
                    informationHintsDialog.show(getFragmentManager(), "InformationHintsDialog2");
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    private void initView() {

    }
}
