/*
 * Runs one friend-request screen in two modes, chosen by the Type argument. With Type 0 or no
 * Type, the user writes a reason and a remark and sends a request to the given user id. With any
 * other Type, the user accepts an existing application by its id. onCreate copies the arguments
 * into fields, and onCreateView binds the views and calls initView, which shows the controls for
 * that mode. The click handler then posts to the server; on reply code 1000 the OnApplyListener,
 * if set, is told and the fragment closes.
 */
package com.telvoro.fitness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.MyRadioGroup;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

public class AddFriendApplyFragment extends BaseFragment {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.common_head_back_stand)
    ImageView common_head_back_stand;
    @BindView(R.id.common_head_btn)
    TextView common_head_btn;
    @BindView(R.id.add_friend_apply_layout)
    LinearLayout add_friend_apply_layout;
    @BindView(R.id.add_friend_apply_input)
    EditText add_friend_apply_input;
    @BindView(R.id.add_friend_apply_remark)
    EditText add_friend_apply_remark;
    @BindView(R.id.add_friend_apply_name)
    TextView add_friend_apply_name;
    @BindView(R.id.add_friend_apply_group)
    MyRadioGroup add_friend_apply_group;
    @BindView(R.id.add_friend_apply_confirm)
    TextView add_friend_apply_confirm;

    Unbinder unbinder;

    /**
     * 0 means send a new request and any other value means reply to the application in applyId; it
     * is set only from the arguments in onCreate.
     */
    private int type;
    private String applyId;
    /**
     * In send mode only userId is filled, and in reply mode only applyId; the other one stays
     * null.
     */
    private String userId;
    private String userName;

    /**
     * Builds the reply-mode fragment, so Type must be nonzero. With Type 0, onCreate takes the
     * send branch and reads the absent UserId key, so userId stays null and ApplyId is ignored.
     */
    public static AddFriendApplyFragment getInstance(int Type , String ApplyId , String UserName){
        AddFriendApplyFragment fragment = new AddFriendApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type",Type);
        bundle.putString("ApplyId",ApplyId);
        bundle.putString("UserName",UserName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the send-mode fragment: no Type is stored, so getInt in onCreate falls back to 0,
     * which selects send mode.
     */
    public static AddFriendApplyFragment getInstance(String UserId , String UserName){
        AddFriendApplyFragment fragment = new AddFriendApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserId",UserId);
        bundle.putString("UserName",UserName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so type is 0 and userName, userId and
        // applyId are all null.
        if (getArguments() != null){
            type = getArguments().getInt("Type" ,0);

            if (type == 0){
                userId = getArguments().getString("UserId");
                userName = getArguments().getString("UserName");
            }else {
                applyId = getArguments().getString("ApplyId");
                userName = getArguments().getString("UserName");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friend_apply,container,false);
        unbinder = ButterKnife.bind(this , view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound views. In send mode the header
     * button becomes the send action and the reason box is prefilled from the logged-in user's
     * housing estate and name. In reply mode the reason area is hidden and the confirm button is
     * shown, so only one submit control is visible at a time.
     */
    private void initView() {
        common_head_title.setText("添加好友");
        common_head_back_stand.setVisibility(View.GONE);
        if (type == 0){
            common_head_btn.setText("发送");
            common_head_btn.setVisibility(View.VISIBLE);
            add_friend_apply_input.setText("我是" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate() + "的" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
            add_friend_apply_layout.setVisibility(View.VISIBLE);
            add_friend_apply_confirm.setVisibility(View.GONE);
        }else {
            add_friend_apply_layout.setVisibility(View.GONE);
            add_friend_apply_confirm.setVisibility(View.VISIBLE);
        }

        // Both modes prefill the remark with the other user's name, so submitting without editing
        // sends that name as the remark.
        add_friend_apply_remark.setText(userName);

        // The name sits inside strong tags, so Html.fromHtml renders it bold within the label.
        add_friend_apply_name.setText(Html.fromHtml("把 <strong>" + userName + "</strong> 添加为"));
    }

    /**
     * The confirm button always passes state 1; no other state value is sent from this screen.
     */
    @OnClick({R.id.common_head_back, R.id.common_head_btn,R.id.add_friend_apply_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.common_head_btn:
                gotoAddFriend();
                break;
            case R.id.add_friend_apply_confirm:
                changeState(1);
                break;
        }
    }

    /**
     * Posts the reply to an application: the login token as a header, then the logged-in user's
     * id, applyId as id, the given state and the remark text.
     */
    private void changeState(int state){
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("id", applyId);
        requestParams.addFormDataPart("state", state);
        requestParams.addFormDataPart("remarks", add_friend_apply_remark.getText().toString());
        // Maps the checked radio button to an identity number: btn1 sends 4 and btn2 sends 3. With
        // no button or any other id checked, no identity field is sent.
        switch (add_friend_apply_group.getCheckedRadioButtonId()){
            case R.id.add_friend_apply_btn1:
                requestParams.addFormDataPart("identity", 4);
                break;
            case R.id.add_friend_apply_btn2:
                requestParams.addFormDataPart("identity", 3);
                break;
        }
        HttpRequest.post(API.post_changeState, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // Gson parses the body into CommonResponse; a body it cannot parse throws here,
                // before the toast.
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                // The server's message is shown whatever the code.
                ToastUtils.show(commonResponse.getMeta().getMsg());

                // The fragment closes only when the code is 1000 and a listener is set; with no
                // listener it stays open even after success.
                if (commonResponse.getMeta().getCode() == 1000 && onApplyListener != null){
                    onApplyListener.onApply();
                    onBackPressed();
                }
            }
        });
    }

    /**
     * The check uses the trimmed reason, but the untrimmed text is sent, so leading and trailing
     * spaces reach the server.
     */
    private void gotoAddFriend() {
        if (Common.isEmpty(add_friend_apply_input.getText().toString().trim())){
            ToastUtils.show("请输入申请内容");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("reason", add_friend_apply_input.getText().toString());
        requestParams.addFormDataPart("remarks", add_friend_apply_remark.getText().toString());
        // receiverId comes from the UserId argument, the only source of the target user in send
        // mode.
        requestParams.addFormDataPart("receiverId", userId);
        // Same identity mapping as in changeState: btn1 gives 4, btn2 gives 3, otherwise no field.
        switch (add_friend_apply_group.getCheckedRadioButtonId()){
            case R.id.add_friend_apply_btn1:
                requestParams.addFormDataPart("identity", 4);
                break;
            case R.id.add_friend_apply_btn2:
                requestParams.addFormDataPart("identity", 3);
                break;
        }
        HttpRequest.post(API.post_sendFriendApplication, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(commonResponse.getMeta().getMsg());

                // Unlike changeState, success here closes the fragment even when no listener is
                // set.
                if (commonResponse.getMeta().getCode() == 1000){
                    if (onApplyListener != null){
                        onApplyListener.onApply();
                    }
                    onBackPressed();
                }
            }
        });
    }

    /**
     * A single callback slot that stays null unless the host sets it; each setter call replaces
     * the previous listener.
     */
    private OnApplyListener onApplyListener;

    public void setOnApplyListener(OnApplyListener onApplyListener) {
        this.onApplyListener = onApplyListener;
    }

    /**
     * Lets the host react after a request is sent or an application is answered with code 1000.
     */
    public interface OnApplyListener {
        void onApply();
    }
}
