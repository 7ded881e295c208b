/*
 * Shows another user's profile before a friend request is sent. initView reads the "Type" and
 * "UserId" extras, labels how the user was found and calls findUser. findUser fetches the user
 * from the server and fills the name, address and avatar. The parsed response is kept in
 * commonResponse, and the add button checks it before it overlays AddFriendApplyFragment. Once
 * that fragment reports an application through onApply, the activity closes.
 */
package com.telvoro.fitness.ui.activity;

import android.os.Bundle;
import android.view.View;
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
import com.telvoro.fitness.model.DynamicUserModel;
import com.telvoro.fitness.ui.fragment.AddFriendApplyFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.telvoro.fitness.http.API;

/**
 * 添加好友页面
 */
public class AddFriendActivity extends BaseActivity  implements AddFriendApplyFragment.OnApplyListener {

    //页面标题
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.add_friend_head)
    RoundImageView add_friend_head;
    @BindView(R.id.add_friend_name)
    TextView add_friend_name;
    @BindView(R.id.add_friend_address)
    TextView add_friend_address;
    @BindView(R.id.add_friend_source)
    TextView add_friend_source;

    /**
     * This is the id or condition read from the intent and sent as the lookup condition. It is
     * also passed on to the apply fragment.
     */
    private String userId;
    private int type = 1; //type 添加类型 1:扫一扫 2:手机号/注册号添加
    /**
     * Stays null until findUser's success callback parses a reply, and the add button does nothing
     * while it is null.
     */
    private CommonResponse<DynamicUserModel> commonResponse;
    /**
     * Set only from a successful lookup, and then handed to the apply fragment.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        initView();

    }

    private void initView(){

        // The header title is left blank for this screen.
        common_head_title.setText("");

        // A missing extra defaults to 1. Any value other than 1 or 2 leaves userId null and sends
        // no request, so the add button stays inert.
        type = getIntent().getIntExtra("Type",1);
        if(type == 1){
            userId = getIntent().getStringExtra("UserId");
            add_friend_source.setText("扫一扫");
            findUser();
        } else if(type == 2){
            userId = getIntent().getStringExtra("UserId");
            add_friend_source.setText("手机号/注册号添加");
            findUser();
        }
    }

    /**
     * 获取某个用户信息
     */
    private void findUser() {

        RequestParams params = new RequestParams();
        // The request is authenticated with the app's token header and the logged-in user's id.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("condition",userId);
        // The request's type field is always 1, whichever value the activity's type holds.
        params.addFormDataPart("type", 1);
        HttpRequest.get(API.get_findUser, params, new CommonHttpRequestCallback(getSupportFragmentManager()){
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is stored before its code is checked, so an error reply also reaches
                // the add button, which then shows the same error message.
                commonResponse = Common.getGson().fromJson(result, new TypeToken<CommonResponse<DynamicUserModel>>(){}.getType());
                // Code 1000 is the success code, here and in onViewClicked.
                if(commonResponse.getMeta().getCode() == 1000){
                    userName = commonResponse.getData().getUser().getName();
                    add_friend_name.setText(commonResponse.getData().getUser().getName());
                    // The address joins district and housing estate with a middle dot, for example
                    // district "A" and estate "B" give "A·B".
                    add_friend_address.setText(commonResponse.getData().getUser().getDistrict() + "·" + commonResponse.getData().getUser().getHousingEstate());
                    Common.setImageHead(AddFriendActivity.this, commonResponse.getData().getUser().getHeadPic(), add_friend_head);
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }

            }

        });
    }

    @OnClick({
            R.id.common_head_back,
            R.id.add_friend_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.add_friend_btn:
                // user info not loaded yet
                if(commonResponse == null){
                    break;
                }
                // Only a successful lookup opens the apply form, and userId and userName come from
                // that same lookup.
                if(commonResponse.getMeta().getCode() == 1000){
                    AddFriendApplyFragment addFriendApplyFragment = AddFriendApplyFragment.getInstance(userId, userName);
                    addFriendApplyFragment.setOnApplyListener(this);
                    // The fragment is added over android.R.id.content so it covers the whole
                    // screen, and it is not put on the back stack.
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                            .add(android.R.id.content, addFriendApplyFragment, "AddFriendApplyFragment")
                            .commit();

                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
                break;
        }
    }

    //点击申请后 回调
    @Override
    public void onApply() {
        // Closing the activity also removes the apply fragment that was overlaid on it.
        finish();
    }
}
