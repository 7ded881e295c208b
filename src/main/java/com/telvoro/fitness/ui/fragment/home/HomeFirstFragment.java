/*
 * Hosts the home feed's first tab and the ways into shooting or importing a short video. initView
 * builds a pager with one HomeFirstListFragment2 page and ties the tab bar and the
 * nested-scrolling parent to that pager. It also makes this fragment both the pull-to-refresh
 * listener and the page's listener, so a pull asks the page to reload and the page reports back
 * through onRefreshFinish. The photo button and the bottom dialog call the inherited
 * requestTakeVideo and requestTakePic. The overridden showTakeVideo and showTakePic hooks open the
 * recorder or the album import, each after handing the logged-in video user to the video library.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.svideo.base.AliyunSvideoActionConfig;
import com.aliyun.svideo.editor.EditorMediaActivity;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.ui.dialog.IOSBottomDialog;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;
import com.telvoro.fitness.view.pullable.PullToRefreshLayout;
import com.telvoro.fitness.view.pullable.PullableNestedScrollingParent2LayoutImpl1;

import java.util.ArrayList;

public class HomeFirstFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, HomeFirstListFragment2.OnHomeFirstListFragment2Listener {

    /**
     * The arguments Bundle is left empty; nothing is put in it or read back from it.
     */
    public static HomeFirstFragment getInstance() {
        HomeFirstFragment fragment = new HomeFirstFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    HomeFirstListFragment2 homeFirstListFragment1;
    HomeFirstListFragment2 homeFirstListFragment2;
    HomeFirstListFragment2 homeFirstListFragment3;
    HomeFirstListFragment2 homeFirstListFragment4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @BindView(R.id.home_first_refresh)
    PullToRefreshLayout home_first_refresh;
    @BindView(R.id.home_first_nested)
    PullableNestedScrollingParent2LayoutImpl1 home_first_nested;
    @BindView(R.id.home_first_head_layout)
    RelativeLayout home_first_head_layout;
    @BindView(R.id.home_first_tab)
    CustomizationTab home_first_tab;
    @BindView(R.id.home_first_page)
    NoneScrollViewPager home_first_page;
    @BindView(R.id.home_first_top_view)
    View home_first_top_view;

    /**
     * Holds the pager's pages in order and is handed to the adapter; it holds only
     * homeFirstListFragment4.
     */
    private ArrayList<Fragment> pageList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_first, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    Unbinder unbinder;

    /**
     * Runs from onCreateView right after ButterKnife.bind, because every step here touches bound
     * views that are still null before binding.
     */
    private void initView() {
        pageList = new ArrayList<>();

        // Registering this fragment as the page's listener gives the page a way to call
        // onRefreshFinish here, which closes the pull-to-refresh header opened in onRefresh.
        homeFirstListFragment4 = HomeFirstListFragment2.getInstance(4);
        homeFirstListFragment4.setOnHomeFirstListFragment2Listener(this);
        pageList.add(homeFirstListFragment4);

        MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager(), pageList);
        home_first_page.setAdapter(adapter);
        // With a single page, index 0 is the only valid item, and an offscreen limit of 1 keeps no
        // extra page alive.
        home_first_page.setOffscreenPageLimit(1);
        home_first_page.setCurrentItem(0);

        home_first_tab.setViewPager(home_first_page);

        // Index 0, the first option with the HTML label, starts the video request and index 1 the
        // picture request; any other index does nothing.
        photoDialog = new IOSBottomDialog.Builder(getActivity(), new IOSBottomDialog.OnBottomDialogListener() {
            @Override
            public void onBottomDialogListener(int index) {
                switch (index) {
                    case 0:
                        requestTakeVideo();
                        break;
                    case 1:
                        requestTakePic();
                        break;
                }

            }
        }).setStrFirst("拍摄<br/><font size=\"3px\" color=\"#666666\">照片或视频</font>").setStrSecond("从相册选择").create();

        home_first_refresh.setOnRefreshListener(this);

        home_first_nested.setTopView(home_first_top_view);
        home_first_nested.setTabLayout(home_first_head_layout);
        home_first_nested.setViewPager(home_first_page);
    }


    /**
     * The pull is only forwarded to the page. The header is closed separately in onRefreshFinish,
     * which the page calls through the listener set in initView.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        homeFirstListFragment4.onRefresh();
    }

    @Override
    public void onRefreshFinish() {
        home_first_refresh.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    private IOSBottomDialog photoDialog;

    @Override
    protected void showTakeVideo() {
        jumpToRecorder();
    }

    @Override
    protected void showTakePic() {
        jumpToSelect();
    }

    /**
     * The header's photo button goes straight to the video request rather than through the bottom
     * dialog.
     */
    @OnClick({R.id.home_first_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_first_photo:
                requestTakeVideo();
                break;
        }

    }

    //相册
    private void jumpToSelect() {
        // Copies seven fields of the logged-in video user into a new LittleUserInfo and hands it
        // to AlivcLittleUserManager.getInstance before the video screens open. The same seven
        // lines open jumpToRecorder, so a field added to one should be added to the other.
        LittleUserInfo mUserInfo = new LittleUserInfo();
        mUserInfo.setUserId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId());
        mUserInfo.setToken(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        mUserInfo.setNickName(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getNickName());
        mUserInfo.setId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getId());
        mUserInfo.setAvatarUrl(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getAvatarUrl());
        mUserInfo.setGmtCreate(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtCreate());
        mUserInfo.setGmtModified(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtModified());
        AlivcLittleUserManager.getInstance(mUserInfo);

        // The edit-finish screen is registered by its full class name as a string, so renaming or
        // moving MyVideoReleaseActivity is not caught at compile time.
        AliyunSvideoActionConfig.getInstance().registerEditFinishActivity("com.telvoro.fitness.ui.activity.MyVideoReleaseActivity");

        // At 25 frames per second, a GOP of 125 frames puts one keyframe every 125 / 25 = 5
        // seconds.
        AlivcEditInputParam alivcEditInputParam = new AlivcEditInputParam.Builder()
                .setRatio(3)
                .setScaleMode(LittleVideoParamConfig.Editor.VIDEO_SCALE)
                .setVideoQuality(LittleVideoParamConfig.Editor.VIDEO_QUALITY)
                .setFrameRate(25)
                .setGop(125)
                .build();
        EditorMediaActivity.startImport(getActivity(), alivcEditInputParam);
    }

    //录制
    private void jumpToRecorder() {
        // Repeats the user setup and edit-finish registration of jumpToSelect, because either path
        // may be the first to open the video library.
        LittleUserInfo mUserInfo = new LittleUserInfo();
        mUserInfo.setUserId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId());
        mUserInfo.setToken(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        mUserInfo.setNickName(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getNickName());
        mUserInfo.setId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getId());
        mUserInfo.setAvatarUrl(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getAvatarUrl());
        mUserInfo.setGmtCreate(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtCreate());
        mUserInfo.setGmtModified(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtModified());
        AlivcLittleUserManager.getInstance(mUserInfo);

        AliyunSvideoActionConfig.getInstance().registerEditFinishActivity("com.telvoro.fitness.ui.activity.MyVideoReleaseActivity");

        // The duration limits work out to 30 * 1000 = 30000 and 3 * 1000 = 3000 in the builder's
        // units. The GOP here is 5 frames, against the editor's 125.
        AlivcRecordInputParam recordInputParam = new AlivcRecordInputParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setMaxDuration(30 * 1000)
                .setMinDuration(3 * 1000)
                .setVideoQuality(LittleVideoParamConfig.Recorder.VIDEO_QUALITY)
                .setGop(5)
                .setVideoCodec(LittleVideoParamConfig.Recorder.VIDEO_CODEC)
                .setVideoRenderingMode(RenderingMode.Race)//竞速录制
                .build();
        // Each extra is read back from the built param rather than written directly. Settings not
        // given to the builder, such as the frame rate, output path and flip, still go out with
        // whatever value the built object holds.
        Intent intent = new Intent(getActivity(), AlivcSvideoRecordActivity.class);
        //分辨率
        intent.putExtra("mResolutionMode", recordInputParam.getResolutionMode());
        //录制时长
        intent.putExtra("mMaxDuration", recordInputParam.getMaxDuration());
        //最短录制时长
        intent.putExtra("mMinDuration", recordInputParam.getMinDuration());
        //视频录制比例
        intent.putExtra("mRatioMode", recordInputParam.getRatioMode());
        //录制gop大小
        intent.putExtra("mGop", recordInputParam.getGop());
        //录制frame帧率
        intent.putExtra("mFrame", recordInputParam.getFrame());
        //画质
        intent.putExtra("mVideoQuality", recordInputParam.getVideoQuality());
        //编码
        intent.putExtra("mVideoCodec", recordInputParam.getVideoCodec());
        //录制视频存放Path
        intent.putExtra("videoOutputPath", recordInputParam.getVideoOutputPath());
        //竞速录制模式
        intent.putExtra("mRenderingMode", recordInputParam.getmRenderingMode());
        //录制时镜像
        intent.putExtra("mRecordFlip", recordInputParam.isUseFlip());
        //是否竞速录制
        intent.putExtra("mIsSvideoRace", recordInputParam.isSvideoRace());
        intent.putExtra("IsPhoto", 1);

        // No branch in onActivityResult below handles request code 10086; the result reaches only
        // the superclass.
        startActivityForResult(intent, 10086);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
