/*
 * Hosts the app's four main pages behind a bottom navigation bar and handles leaving the app.
 * initView builds one fragment per tab and passes them with titles and icons to the bar. It also
 * sends the stored push registration id to the server once, if one exists and was not yet sent.
 * Back presses go first to fragments that can consume them, then need a second press within 2000
 * ms to exit. The fourth fragment reports an unread count, which the bar shows as a badge.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.fragment.home.HomeFirstFragment;
import com.telvoro.fitness.ui.fragment.home.HomeFourthFragment;
import com.telvoro.fitness.ui.fragment.home.HomeSecondFragment;
import com.telvoro.fitness.ui.fragment.home.HomeThirdFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.SharedUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class HomeActivity extends BaseActivity implements HomeFourthFragment.OnHomeFourthFragmentListener {

    @BindView(R.id.home_bar)
    EasyNavigationBar home_bar;

    HomeFirstFragment homeFirstFragment;
    HomeSecondFragment homeSecondFragment;
    HomeThirdFragment homeThirdFragment;
    HomeFourthFragment homeFourthFragment;

    /**
     * The titles and both icon arrays are matched by index with pageList. All four must keep the
     * same length and order.
     */
    private String[] tabText = {"组伴学", "环境", "家长群", "消息"};
    //未选中icon
    private int[] normalIcon = {R.drawable.home_btn_first_false, R.drawable.home_btn_second_false, R.drawable.home_btn_third_false, R.drawable.home_btn_fourth_false};
    //选中时icon
    private int[] selectIcon = {R.drawable.home_btn_first_true, R.drawable.home_btn_second_true, R.drawable.home_btn_third_true, R.drawable.home_btn_fourth_true};

    /**
     * mExitTime starts at 0, so the first back press always falls into the toast branch.
     */
    private ArrayList<Fragment> pageList = new ArrayList<>();
    private long mExitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[0];
    }

    private void initView() {
        //关闭其他activity
        AppManager.getAppManager().finishOtherActivity(this);
        homeFirstFragment = HomeFirstFragment.getInstance();
        homeSecondFragment = HomeSecondFragment.getInstance();
        homeThirdFragment = HomeThirdFragment.getInstance();
        homeFourthFragment = HomeFourthFragment.getInstance();
        // The fourth fragment calls back through onRedPoint, so it needs this listener set.
        homeFourthFragment.setOnHomeFourthFragmentListener(this);
        pageList.add(homeFirstFragment);
        pageList.add(homeSecondFragment);
        pageList.add(homeThirdFragment);
        pageList.add(homeFourthFragment);
        home_bar.titleItems(tabText)
                .tabTextTop(3)
                .normalTextColor(Color.parseColor("#5D5D5D"))
                .selectTextColor(Color.parseColor("#00C20C"))
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(pageList)
                .mode(0)
                .fragmentManager(getSupportFragmentManager())
                .smoothScroll(true)
                .canScroll(false)
                .build();

        // Registers for push only when a non-empty registration id is stored and the
        // "IsRegisterPush" flag is still false. Once the server accepts, later launches skip the
        // call.
        if(!Common.isEmpty(SharedUtil.getString("RegistrationId","")) && !SharedUtil.getBoolean("IsRegisterPush",false)){
            updateUser();
        }
    }

    /**
     * Posts the device type, the stored registration id and the user id. A failed or non-1000
     * reply leaves the flag unset, so the next launch tries again.
     */
    private void updateUser(){
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken() );
        requestParams.addFormDataPart("deviceType","ANDROID");
        requestParams.addFormDataPart("registrationId", SharedUtil.getString("RegistrationId","") );
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.post(API.post_updateUser, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()){
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                CommonResponse commonResponse = Common.getGson().fromJson(response,new TypeToken<CommonResponse>(){}.getType());
                if(commonResponse.getMeta().getCode() == 1000){
                    SharedUtil.putBoolean("IsRegisterPush",true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Fragments are scanned from the last added to the first. The first BaseFragment whose
        // onBackPressed returns true consumes the press, and nothing further happens.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >=0; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                if (((BaseFragment) fragments.get(i)).onBackPressed()) {
                    return;
                }
            }
        }
        //退出APP操作
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show(getResources().getString(R.string.back_press));
            mExitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRedPoint(int unReadNum) {
        // Forwards the count from the fourth fragment to the bar's message point at position 3.
        home_bar.setMsgPointCount(3,unReadNum);
    }
}
