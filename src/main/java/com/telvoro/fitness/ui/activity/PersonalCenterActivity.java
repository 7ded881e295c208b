/*
 * Shows the signed-in user's profile screen. initView reads the user held in MyApplication's login
 * model and fills the header with the name, identity, a space-joined school list, two images and a
 * masked phone number. It runs again on every onResume, so the header follows changes to that
 * model. onViewClicked is wired by ButterKnife and dispatches each tapped row by id: to another
 * activity, to a fragment added over android.R.id.content, or to a BottomPopViewDialog. Logging
 * out goes through a two-row dialog into logout(), which posts to the server and clears the shared
 * session only when the reply's meta code is 1000.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.telvoro.fitness.ui.fragment.AboutFragment;
import com.telvoro.fitness.ui.fragment.ChangeBindFragment;
import com.telvoro.fitness.ui.fragment.FeedBackFragment;
import com.telvoro.fitness.ui.fragment.InvitationCodeFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.SharedUtil;
import com.telvoro.fitness.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

//我的
public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.personal_center_head_bg)
    RelativeLayout personal_center_head_bg;
    @BindView(R.id.personal_center_head_title)
    TextView personal_center_head_title;
    @BindView(R.id.personal_center_head_identity)
    TextView personal_center_head_identity;
    @BindView(R.id.personal_center_head_school)
    TextView personal_center_head_school;
    @BindView(R.id.personal_center_head_bg_img)
    ImageView personal_center_head_bg_img;//顶部背景图片
    @BindView(R.id.personal_center_head_img)
    RoundImageView personal_center_head_img;//头像
    @BindView(R.id.personal_center_phone)
    TextView personal_center_phone;

    /**
     * Header height in pixels, derived from mWidth in initView.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        setStatusBar(2, true);
        // Binding must follow setContentView because the generated binding searches the window's
        // decor view and throws when a required view is missing.
        ButterKnife.bind(this);

        // Runs here and again from onResume, so on first launch the header is filled twice.
        initView();
    }

    private void initView() {
        // Keeps the header at a 376:267 width-to-height ratio using integer division: for mWidth
        // 1080, 1080 * 267 = 288360, and 288360 / 376 = 766 pixels.
        height = mWidth * 267 / 376;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Wrapping the MATCH_PARENT-wide margin params in LinearLayout.LayoutParams gives the
        // header full width and the fixed computed height.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(params);
        personal_center_head_bg.setLayoutParams(linearLayoutParams);
        personal_center_head_title.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
        personal_center_head_identity.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getIdentityName());
        String school = "";
        // Each entry is school, grade and class concatenated with no separator. Entries are
        // separated by one space, added only before the second and later entries, so two entries
        // give "<school1><grade1><class1> <school2><grade2><class2>". An empty list leaves the
        // text empty.
        for (int i = 0; i < MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().size(); i++) {
            if (i == 0) {//多个学校之间用空格分隔
                school += MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool()
                        + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade()
                        + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
            } else {
                school += " " + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool()
                        + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade()
                        + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
            }
        }
        personal_center_head_school.setText(school);
        // The background image uses the original head picture and the round avatar uses the head
        // picture; loading is left to Common.
        Common.setImage(PersonalCenterActivity.this, MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic(), personal_center_head_bg_img);
        Common.setImageHead(PersonalCenterActivity.this, MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), personal_center_head_img);
        // The phone text is set only when the application, login model, user and username are all
        // non-null; otherwise it keeps what it showed before.
        if (MyApplication.getInstance()!=null&&MyApplication.getInstance().getLoginUserInfoModel() != null) {
            if (MyApplication.getInstance().getLoginUserInfoModel().getUser() != null) {
                if (MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername() != null) {
                    // Keeps characters 0 to 2 and 7 onward and replaces the middle with four
                    // stars, so "abc1234wxyz" shows as "abc****wxyz". A username shorter than
                    // seven characters makes subSequence throw StringIndexOutOfBoundsException.
                    CharSequence numberStr = MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().subSequence(0, 3)
                            + "****"
                            + MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().subSequence(7, MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().length());
                    personal_center_phone.setText(numberStr);
                }
            }
        }
    }

    /**
     * Every id listed here reaches this one method, and the switch chooses the action by view id;
     * two ids share the personal-info case.
     */
    @OnClick({R.id.common_head_back, R.id.personal_center_head_info_btn, R.id.personal_center_layout1,
            R.id.personal_center_layout2, R.id.personal_center_layout3, R.id.personal_center_layout4,
            R.id.personal_center_logout, R.id.personal_center_head_info_bg,
            R.id.personal_center_layout5, R.id.personal_center_layout6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back://返回
                finish();
                break;
            // The button and the header background fall through to the same Intent for
            // PersonalInfoActivity.
            case R.id.personal_center_head_info_btn://个人信息
            case R.id.personal_center_head_info_bg://个人信息
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_center_layout1://我的动态
                Intent dynamicIntent = new Intent(this, MyDynamicActivity.class);
                dynamicIntent.putExtra("Type", 1);
                startActivity(dynamicIntent);
                break;
            case R.id.personal_center_layout2://换绑
                ChangeBindFragment changeBindFragment = ChangeBindFragment.getInstance();
                changeBindFragment.setOnChangeBindFragmentListener(new ChangeBindFragment.OnChangeBindFragmentListener() {
                    @Override
                    public void onChange() {
                        // Rebuilds the masked number the same way as initView, from the username
                        // currently in the shared login model. The new number appears only if that
                        // model was updated before onChange is called, and the same
                        // seven-character minimum applies.
                        CharSequence numberStr= MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().subSequence(0,3)
                                + "****"
                                + MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().subSequence(7,MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername().length());
                        personal_center_phone.setText(numberStr);
                    }
                });
                // Adds the fragment on top of android.R.id.content instead of replacing it, so
                // this screen stays beneath it; the other fragment rows below do the same with
                // their own tags.
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, changeBindFragment, "ChangeBindFragment")
                        .commit();
                break;
            case R.id.personal_center_layout3://问题反馈
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, FeedBackFragment.getInstance(), "FeedBackFragment")
                        .commit();
                break;
            case R.id.personal_center_layout4://关于
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, AboutFragment.getInstance(), "AboutFragment")
                        .commit();
                break;
            case R.id.personal_center_layout5://生成邀请码
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, InvitationCodeFragment.getInstance(true), "InvitationCodeFragment")
                        .commit();
                break;
            case R.id.personal_center_layout6://拨打电话
                // The dialog rows come from Common.subStr applied to a fixed string. The listener
                // indexes the same list, so a selected position maps to the row the user saw.
                ArrayList<String> phoneList = Common.subStr("13800000000");

                BottomPopViewDialog phoneDialog = BottomPopViewDialog.getInstance();
                phoneDialog.setDataList(phoneList);
                phoneDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(position)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starts the dialer from the activity AppManager reports as current, not
                        // necessarily this one.
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                // The dialog is shown on that current activity's fragment manager, which must be
                // an AppCompatActivity or the cast throws ClassCastException.
                phoneDialog.show(((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager(), "BottomPopViewDialogPhone");
                break;
            case R.id.personal_center_logout://退出登录
                // The four lists each hold two entries in the same order. Index 0 is the notice
                // text with #999999, size 12 and isDismiss false. Index 1 is the logout action
                // with #FF4D5F, size 16 and isDismiss true.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("退出后不会删除任何历史数据，下次登录依然可以使用本账号");
                strings.add("退出登录");
                ArrayList<String> color = new ArrayList<>();
                color.add("#999999");
                color.add("#FF4D5F");
                ArrayList<Integer> font = new ArrayList<>();
                font.add(12);
                font.add(16);
                ArrayList<Boolean> isDismiss = new ArrayList<>();
                isDismiss.add(false);
                isDismiss.add(true);
                BottomPopViewDialog logoutDialog = BottomPopViewDialog.getInstance();
                logoutDialog.setDataList(strings);
                logoutDialog.setColorList(color);
                logoutDialog.setSizeList(font);
                logoutDialog.setIsDismissList(isDismiss);
                logoutDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // Position 0 is the notice row and does nothing; only position 1 calls
                        // logout().
                        switch (position) {
                            case 0:
                                break;
                            case 1://退出登录

                                logout();
                                break;
                        }
                    }
                });
                logoutDialog.show(getSupportFragmentManager(), "BottomPopViewDialog");
                break;

        }
    }

    //退出登录
    private void logout() {
        // Reads the token and user id from the shared session, so this must run before that
        // session is cleared below.
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.post(API.post_logout, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                // super.onSuccess runs first. The body is then parsed as a CommonResponse, and its
                // message is toasted whatever the code.
                super.onSuccess(data);
                CommonResponse response = Common.getGson().fromJson(data, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(response.getMeta().getMsg());
                // Only meta code 1000 clears the token, the login model and the IsRegisterPush
                // flag, then opens StartActivity; any other code leaves the session intact.
                if (response.getMeta().getCode() == 1000) {
                    MyApplication.getInstance().setToken("");
                    MyApplication.getInstance().setLoginUserInfoModel(null);
                    SharedUtil.putBoolean("IsRegisterPush",false);
                    Intent intent = new Intent(PersonalCenterActivity.this, StartActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Refreshing here picks up changes made while this screen was in the background, because
        // initView rereads the shared login model each time.
        super.onResume();
        initView();
    }
}
