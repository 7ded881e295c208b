/*
 * Shows a user's profile header with one pager page of that user's dynamics below it. With Type 1
 * the header is filled at once from the logged-in user in MyApplication. Any other Type fetches
 * the user named by VideoUserId through getUserInfo, and the click handlers wait for that reply.
 * The Intent extras are passed on to the single MyDynamicSecondFragment in the pager. The outer
 * scroll view reports its position here: onScroll turns the header from clear to white once the
 * header image has scrolled away, and onScrollBottom asks the fragment for its next page.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.DynamicUserModel;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.ui.fragment.InvitationInfoFragment;
import com.telvoro.fitness.ui.fragment.MyDynamicFirstFragment;
import com.telvoro.fitness.ui.fragment.MyDynamicSecondFragment;
import com.telvoro.fitness.ui.fragment.util.PhotoFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.RoundImageView;
import com.telvoro.fitness.view.SlidingDistanceScrollView;
import com.telvoro.fitness.view.ViewPagerForScrollView;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class MyDynamicActivity extends BaseActivity implements SlidingDistanceScrollView.OnScrollListener {
    @BindView(R.id.activity_my_dynamic_head)
    LinearLayout activity_my_dynamic_head;
    @BindView(R.id.common_head_back)
    ImageView common_head_back;
    @BindView(R.id.activity_my_dynamic_scroll)
    SlidingDistanceScrollView activity_my_dynamic_scroll;
    @BindView(R.id.activity_my_dynamic_head_bg)
    RelativeLayout activity_my_dynamic_head_bg;
    @BindView(R.id.my_dynamic_head_img)
    RoundImageView my_dynamic_head_img;
    @BindView(R.id.my_dynamic_head_title)
    TextView my_dynamic_head_title;
    @BindView(R.id.my_dynamic_head_identity)
    TextView my_dynamic_head_identity;
    @BindView(R.id.my_dynamic_head_school)
    TextView my_dynamic_head_school;
    @BindView(R.id.my_dynamic_head_tab)
    CustomizationTab my_dynamic_head_tab;
    @BindView(R.id.my_dynamic_head_page)
    ViewPagerForScrollView my_dynamic_head_page;
    @BindView(R.id.activity_my_dynamic_head_bg_img)
    ImageView activity_my_dynamic_head_bg_img;

    private MyDynamicSecondFragment myDynamicSecondFragment;
    private MyDynamicFirstFragment myDynamicFirstFragment;
    private ArrayList<Fragment> pageList;
    /**
     * Read from the "Type" extra, default 1; 1 means the logged-in user's own profile, and any
     * other value means the user in videoUserId.
     */
    private int type;
    private String videoUserId;//user  id
    private DynamicUserModel dynamicUserModel;
    private boolean isShowProgress = false;
    private long videoTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        setStatusBar(2, false);
        // Binding happens after setContentView and before initView, which uses the bound views
        // right away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Pixel height of the header image, set in initView; onScroll compares the scroll offset
     * against it.
     */
    private int height;

    private void initView() {
        type = getIntent().getIntExtra("Type", 1);
        videoUserId = getIntent().getStringExtra("VideoUserId");
        isShowProgress = getIntent().getBooleanExtra("IsShowProgress", false);
        videoTime = getIntent().getLongExtra("VideoTime", 0);
        // Keeps the header at a 267:376 height-to-width ratio using integer math. With mWidth 1080
        // this is 288360 / 376, which is 766 after truncation.
        height = (mWidth * 267) / 376;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        // The header background gets full width and the computed height; the params are built as
        // LinearLayout ones.
        activity_my_dynamic_head_bg.setLayoutParams(linearLayoutParams);
        activity_my_dynamic_scroll.setOnScrollListener(this);
        if (type == 1) {
            my_dynamic_head_title.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
            my_dynamic_head_identity.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getIdentityName());
            String school = "";
            // Builds the school line. Each entry is school, grade and class joined with no
            // separator, and entries are split by one space. Two entries with school "North",
            // grade "G2", class "C1" give "NorthG2C1 NorthG2C1". An empty list leaves the text
            // empty.
            for (int i = 0; i < MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().size(); i++) {
                if (i == 0) {
                    school = school + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool() + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade() + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
                } else {
                    school = school + " " + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool() + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade() + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
                }
            }
            my_dynamic_head_school.setText(school);
            Common.setImage(this, MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic(), activity_my_dynamic_head_bg_img);
            Common.setImageHead(this, MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), my_dynamic_head_img);
        } else {
            // For another user the header stays empty until getUserInfo's reply arrives.
            getUserInfo();
        }
        // The fragment gets the same type, user id, progress flag and video time this screen was
        // opened with.
        myDynamicSecondFragment = MyDynamicSecondFragment.getInstance(type, videoUserId, isShowProgress, videoTime);
        pageList = new ArrayList<>();
        pageList.add(myDynamicSecondFragment);
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), pageList);
        my_dynamic_head_page.setAdapter(myPageAdapter);
        my_dynamic_head_page.setOffscreenPageLimit(1);
        my_dynamic_head_page.setCurrentItem(0);
        // The tab is attached only after the pager has its adapter and first page selected.
        my_dynamic_head_tab.setViewPager(my_dynamic_head_page);
        my_dynamic_head_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
                // Any change in the pager's scroll state sends the outer scroll view back to the
                // top.
                activity_my_dynamic_scroll.scrollTo(0, 0);

            }
        });
    }


    /**
     * dynamicUserModel is set only here, and only on code 1000. The clicks on the head image and
     * on invitation info read it when type is not 1, and do nothing while it is null.
     */
    private void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        // userId is the person asking; id is the profile being viewed.
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("id", videoUserId);
        HttpRequest.get(API.get_getUser, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<DynamicUserModel> result = Common.getGson().fromJson(data, new TypeToken<CommonResponse<DynamicUserModel>>() {
                }.getType());
                if (result.getMeta().getCode() == 1000) {
                    dynamicUserModel = result.getData();
                    my_dynamic_head_title.setText(dynamicUserModel.getUser().getName());
                    my_dynamic_head_identity.setText(dynamicUserModel.getUser().getIdentityName());
                    String school = "";
                    for (int i = 0; i < dynamicUserModel.getUser().getSchoolList().size(); i++) {
                        if (i == 0) {
                            school = school + dynamicUserModel.getUser().getSchoolList().get(i).getSchool() + dynamicUserModel.getUser().getSchoolList().get(i).getGrade() + dynamicUserModel.getUser().getSchoolList().get(i).getClassStr();
                        } else {
                            school = school + " " + dynamicUserModel.getUser().getSchoolList().get(i).getSchool() + dynamicUserModel.getUser().getSchoolList().get(i).getGrade() + dynamicUserModel.getUser().getSchoolList().get(i).getClassStr();
                        }
                    }
                    my_dynamic_head_school.setText(school);
                    // The original head picture is used as the blurred-style background image, and
                    // the head picture goes in the round avatar, matching the Type 1 path.
                    Common.setImage(MyDynamicActivity.this, dynamicUserModel.getUser().getOriginalHeadPic(), activity_my_dynamic_head_bg_img);
                    Common.setImageHead(MyDynamicActivity.this, dynamicUserModel.getUser().getHeadPic(), my_dynamic_head_img);
                } else {
                    // On any other code the server's message is shown as a toast, and
                    // dynamicUserModel stays null.
                    ToastUtils.show(result.getMeta().getMsg());

                }
            }
        });
    }

    @OnClick({R.id.common_head_back, R.id.my_dynamic_head_img_invitation_info, R.id.my_dynamic_head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_dynamic_head_img_invitation_info://邀请信息
                // Another user's header has nothing to show before getUserInfo has succeeded.
                if (type != 1 && dynamicUserModel == null) {
                    break;
                }
                // For Type 1 the inviter's name and pictures come from the logged-in user,
                // otherwise from the fetched user.
                if (type == 1) {
                    InvitationInfoFragment invitationInfoFragment = InvitationInfoFragment.getInstance(MyApplication.getInstance().getLoginUserInfoModel().getUser().getInviterUser().getName(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getInviterUser().getHeadPic(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getInviterUser().getOriginalHeadPic());
                    // The fragment is laid over the whole content area with slide-in and slide-out
                    // animations rather than replacing this screen.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, invitationInfoFragment, "InvitationInfoFragment").commit();
                } else {
                    InvitationInfoFragment invitationInfoFragment = InvitationInfoFragment.getInstance(dynamicUserModel.getUser().getInviterUser().getName(), dynamicUserModel.getUser().getInviterUser().getHeadPic(), dynamicUserModel.getUser().getInviterUser().getOriginalHeadPic());
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, invitationInfoFragment, "InvitationInfoFragment").commit();
                }
                break;
            case R.id.common_head_back:
                finish();
                break;

            case R.id.my_dynamic_head_img:
                // As with invitation info, another user's picture cannot open before the user data
                // has arrived.
                if (type != 1 && dynamicUserModel == null) {
                    break;
                }
                PhotoFragment photoFragment = PhotoFragment.getInstance();
                List<String> urlList = new ArrayList<>();
                if (type == 1) {
                    urlList.add(MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic());
                } else {
                    urlList.add(dynamicUserModel.getUser().getOriginalHeadPic());
                }
                // A one-item list opened at index 0, so the viewer shows just the full-size head
                // picture.
                photoFragment.setImageURL(urlList, 0);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, photoFragment, "PhotoFragment").commit();
                break;

        }
    }

    /**
     * Tracks which header style is shown so that colours, icon and status bar change only when the
     * threshold is crossed, not on every scroll event.
     */
    private int state = 0;//0透明，1白颜色

    @Override
    public void onScroll(int scrollY) {
        // The header turns white 10 pixels before the image is fully scrolled off. With height 766
        // that happens for scrollY of 757 and above.
        if (scrollY > height - 10) {
            if (state == 0) {
                activity_my_dynamic_head.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                common_head_back.setImageResource(R.drawable.common_head_back);
                state = 1;
                // The status bar call uses the same first argument as onCreate, with true while
                // the header is white and false when it is clear again.
                setStatusBar(2, true);
            }
        } else {
            if (state != 0) {
                activity_my_dynamic_head.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                common_head_back.setImageResource(R.drawable.video_player_back);
                state = 0;
                setStatusBar(2, false);
            }
        }
    }

    @Override
    public void onScrollBottom() {
        // Reaching the bottom of the outer scroll view is the signal for the list fragment to
        // request its next page.
        myDynamicSecondFragment.loadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
