/*
 * Plays a swipeable list of short videos passed in by the starting intent, and lets the user page
 * through, like, share and delete them. onCreate copies the player's asset files, creates the
 * network watchdog and reads the extras. It then registers the logged-in user with
 * AlivcLittleUserManager and wires the player's listeners. A background thread refreshes the STS
 * token and then posts to the main-thread handler, which hands videoList and the start position to
 * the player. Pull-to-refresh and load-more go through loadPlayList, which picks the request from
 * type and appends each page to videoList. Like changes edit videoList entries in place and set
 * isResult, which becomes RESULT_OK when the user goes back.
 */
package com.telvoro.fitness.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.NetWatchdog;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.utils.Common;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.video.AlivcVideoPlayView;
import com.aliyun.apsara.alivclittlevideo.view.video.OnStsInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.widget.AlivcCustomAlertDialog;
import com.aliyun.svideo.recorder.util.RecordCommon;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.http.CommonResponseByVideo;
import com.telvoro.fitness.http.VideoCommonHttpRequestCallback;
import com.telvoro.fitness.model.DynamicDetailModel;
import com.telvoro.fitness.ui.dialog.ShareDialog;
import com.telvoro.fitness.util.WxShareUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

/**
 * Activity state is mostly read once from intent extras in initView; videoList, pageIndex,
 * isLoadAll and isResult change as the user scrolls and likes.
 */
public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player)
    AlivcVideoPlayView video_player;


    /**
     * Location filters sent only by getHomeVideoData; lng and lat default to 0.0 when the extras
     * are absent.
     */
    private String city;
    private String housingEstate;
    private String district;
    /**
     * Sent as userId to the personal list request only when requestType is 2; onHeadClick reads
     * user ids from the video entries instead.
     */
    private String videoUserId;
    private double lng;
    private double lat;

    /**
     * Current page number, 1-based; onRefresh resets it to 1 and onLoadMore advances it by one
     * before each request.
     */
    private int pageIndex = 1;
    /**
     * Page size; each response is compared against this field to decide whether the last page has
     * been reached.
     */
    private int pageSize = 10;
    /**
     * Selects the data source: 1 loads home recommendations, 2 loads a personal video list, and 3
     * has no paging and routes likes through the dynamic-like endpoints using dynamicId.
     */
    private int type = 1;
    private String dynamicId;
    /**
     * Index into videoList of the video to show first; used only when the handler first fills the
     * player.
     */
    private int position = 0;
    /**
     * Shared between the paging callbacks, which append to it, and the side-bar callbacks, which
     * read and change entries by the player's position index.
     */
    private List<LittleMineVideoInfo.VideoListBean> videoList;

    /**
     * With the value 2 the personal list request also sends videoUserId; any other value leaves
     * that parameter out.
     */
    private int requestType=1;//  1.我的，2.其他人的

    /**
     * Becomes true when a page comes back shorter than pageSize and then blocks onLoadMore; e.g.
     * with pageSize 10, a page of 7 sets it and a page of 10 clears it.
     */
    private boolean isLoadAll = false;

    private Common commonUtils;
    private ShareDialog shareDialog;
    /**
     * Set by any successful like or unlike, including the dynamic-like path, and read only in
     * onBackPressed.
     */
    private boolean isResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        setStatusBar(2, false);
        // Starts the asset copy; its result arrives later through the callback set in copyAssets,
        // not before the next line runs.
        copyAssets();
        // copy动效资源文件
        RecordCommon.copyRace(this);
        // Must run in onCreate because onStart and onStop call netWatchdog without a null check.
        initNetWatchDog();
        // Reads the extras and builds the player listeners; the list itself is not shown until the
        // token thread started there posts to the handler.
        initView();
    }

    /**
     * Created in initNetWatchDog and started and stopped with the activity's onStart and onStop.
     */
    NetWatchdog netWatchdog;

    public void initNetWatchDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * Holds the activity only weakly, so the watchdog does not keep a finished activity in memory.
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private WeakReference<VideoPlayerActivity> weakReference;

        MyNetConnectedListener(VideoPlayerActivity activity) {
            weakReference = new WeakReference<VideoPlayerActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReConnect) {
            // Only a reconnection after a loss triggers a token refresh; the reported flag decides
            // this.
            if (isReConnect) {
                // The weak reference may already be cleared here; MyStsResultListener then holds
                // null and its onSuccess skips the update.
                StsInfoManager.getInstance().refreshStsToken(new MyStsResultListener(weakReference.get()));
                Log.e("Test", "onReNetConnected......");
            }
        }

        @Override
        public void onNetUnConnected() {
            // Warns only while the activity is still alive; the log line runs either way.
            VideoPlayerActivity activity = weakReference.get();
            if (activity != null) {
                ToastUtils.show(activity.getString(R.string.alivc_editor_more_no_network));
            }
            Log.e("Test", "onNetUnConnected......");
        }
    }

    /**
     * sts 刷新回调的监听
     */
    private static class MyStsResultListener implements OnStsResultListener {
        /**
         * Weak like the other listeners, so a token refresh that finishes after the activity is
         * gone does nothing.
         */
        WeakReference<VideoPlayerActivity> weakReference;

        MyStsResultListener(VideoPlayerActivity activity) {
            weakReference = new WeakReference<VideoPlayerActivity>(activity);
        }

        @Override
        public void onSuccess(StsTokenInfo stsTokenInfo) {
            VideoPlayerActivity activity = weakReference.get();
            if (activity != null) {
                // Pushes the fresh credentials into the player so it can keep fetching protected
                // video sources.
                activity.video_player.refreshStsInfo(stsTokenInfo);
            }
        }

        /**
         * A failed refresh is ignored, so the player keeps whatever credentials it already had.
         */
        @Override
        public void onFail() {
        }
    }

    /**
     * Asks the shared Common helper to copy the "encrypt" assets to "aliyun" and keeps it in
     * commonUtils so onDestroy can release it.
     */
    private void copyAssets() {
        commonUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
        commonUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {

                // 创建 test_save 文件夹
                File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                // The existence check makes this a no-op on later runs, and mkdir creates only the
                // final folder.
                if (!destDir.exists()) {
                    destDir.mkdir();
                }

            }

            @Override
            public void onFailed(String error) {
                // A failed copy is only logged; the player setup continues regardless.
                Log.e("Test", "unZip fail..");
            }
        });

    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Returns an empty array, so this screen gives the base class no view ids.
        return new int[0];
    }

    private void initView() {
        // The parcelled list becomes the working list that later pages are appended to; defaults
        // apply to any missing extra, e.g. Position 0 starts at the first video.
        videoList = getIntent().getParcelableArrayListExtra("VideoList");
        pageIndex = getIntent().getIntExtra("PageIndex", 1);
        pageSize = getIntent().getIntExtra("PageSize", 10);
        type = getIntent().getIntExtra("Type", 1);
        requestType = getIntent().getIntExtra("RequestType", 1);
        position = getIntent().getIntExtra("Position", 0);
        city = getIntent().getStringExtra("City");
        district = getIntent().getStringExtra("District");
        housingEstate = getIntent().getStringExtra("HousingEstate");
        lng = getIntent().getDoubleExtra("Lng", 0.0);
        lat = getIntent().getDoubleExtra("Lat", 0.0);
        videoUserId = getIntent().getStringExtra("VideoUserId");
        dynamicId = getIntent().getStringExtra("DynamicId");

        //当前登录用户信息
        LittleUserInfo alivcUserInfo = new LittleUserInfo();
        // Each field is copied from the video-service user of the logged-in model, which must
        // already be present, or these chained calls fail.
        alivcUserInfo.setUserId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId());
        alivcUserInfo.setToken(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        alivcUserInfo.setNickName(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getNickName());
        alivcUserInfo.setId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getId());
        alivcUserInfo.setAvatarUrl(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getAvatarUrl());
        alivcUserInfo.setGmtCreate(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtCreate());
        alivcUserInfo.setGmtModified(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtModified());
        // Passes the login user to the shared manager; the delete listener later reads the current
        // user id back from AlivcLittleUserManager.
        AlivcLittleUserManager.getInstance(alivcUserInfo);

        // Runs last because the listeners and the token thread it sets up read the fields filled
        // above.
        initPlayListView();
    }

    @OnClick({R.id.video_player_back})
    public void onViewClicked(View view) {
        // Only the back button is bound here; it goes through onBackPressed so isResult is still
        // reported.
        if (view.getId() == R.id.video_player_back) {
            onBackPressed();
        }
    }

    private void initPlayListView() {
        // Type 3 gets no refresh listener, so refresh and load-more never reach loadPlayList,
        // which has no case for it anyway.
        if (type != 3) {
            video_player.setOnRefreshDataListener(new MyRefreshDataListener(this));
        }
        // The player calls onTimeExpired for an asynchronous refresh, with the result delivered
        // through MyStsResultListener, and calls refreshSts when it needs the token returned
        // directly.
        video_player.setOnStsInfoExpiredListener(new OnStsInfoExpiredListener() {
            @Override
            public void onTimeExpired() {
                StsInfoManager.getInstance().refreshStsToken(new MyStsResultListener(VideoPlayerActivity.this));
            }

            @Override
            public StsTokenInfo refreshSts() {

                return StsInfoManager.getInstance().refreshStsToken();
            }

        });

        video_player.setOnVideoDeleteListener(new AlivcVideoPlayView.OnVideoDeleteListener() {
            @Override
            public void onDeleteClick(LittleMineVideoInfo.VideoListBean videoInfo) {
                // Only the owner may delete: when the current user id differs from the video's
                // user id the click is dropped without a message.
                String curUserId = AlivcLittleUserManager.getInstance().getUserInfo(VideoPlayerActivity.this).getUserId();
                String videoUserId = videoInfo.getUser().getUserId();
                if (!curUserId.equals(videoUserId)) {
                    return;
                }
                showDeleteConfirmDialog(videoInfo.getVideoId());
            }
        });

        video_player.setOnPlayViewSideBarClickListener(new AlivcVideoPlayView.OnPlayViewSideBarClickListener() {
            @Override
            public void onCommentClick(int position) {

            }

            @Override
            public void onCollectionClick(int position) {
                if (type != 3) {
                    // isLike 0 means not liked, so the click likes; any other value unlikes.
                    if (videoList.get(position).getIsLike() == 0) {
                        setLike(position, videoList.get(position).getVideoId());
                    } else {
                        setUnlike(position, videoList.get(position).getVideoId());
                    }
                } else {
                    // On type 3 the like state is still read at the clicked position, but the
                    // request uses dynamicId and its result is written to index 0.
                    if (videoList.get(position).getIsLike() == 0) {
                        setDynamicIsLike(dynamicId, API.post_dynamicSaveLike);
                    } else {
                        setDynamicIsLike(dynamicId, API.post_dynamicRemoveLike);
                    }
                }
            }

            @Override
            public void onShareClick(final int position) {
                // A new dialog is built per click; position is final so both button callbacks read
                // the same video.
                shareDialog = new ShareDialog();
                shareDialog.setShareDialogClickListener(new ShareDialog.ShareDialogClickListener() {
                    @Override
                    public void onShareDialogBtn1Click() {
                        // Shares when the title is non-empty; with an empty title it falls back to
                        // checking the description, and when both are empty nothing is shared.
                        if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getTitle())) {
                            // The second argument picks the share target: 1 from the first button,
                            // 2 from the second; the other arguments are the same in both.
                            WxShareUtils.shareWeb(VideoPlayerActivity.this, 1,
                                    videoList.get(position).getShareUrl(), videoList.get(position).getTitle()
                                    , videoList.get(position).getDescription(), videoList.get(position).getGifUrl());
                        } else {
                            if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getDescription())) {
                                WxShareUtils.shareWeb(VideoPlayerActivity.this, 1,
                                        videoList.get(position).getShareUrl(), videoList.get(position).getTitle()
                                        , videoList.get(position).getDescription(), videoList.get(position).getGifUrl());
                            }
                        }
                    }

                    @Override
                    public void onShareDialogBtn2Click() {
                        if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getTitle())) {
                            WxShareUtils.shareWeb(VideoPlayerActivity.this, 2,
                                    videoList.get(position).getShareUrl(), videoList.get(position).getTitle()
                                    , videoList.get(position).getDescription(), videoList.get(position).getGifUrl());
                        } else {
                            if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getDescription())) {
                                WxShareUtils.shareWeb(VideoPlayerActivity.this, 2,
                                        videoList.get(position).getShareUrl(), videoList.get(position).getTitle()
                                        , videoList.get(position).getDescription(), videoList.get(position).getGifUrl());
                            }
                        }
                    }
                });
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
            }

            @Override
            public void onHeadClick(int position) {
                // Tapping one's own avatar opens MyDynamicActivity with Type 1 and no user id; any
                // other avatar opens it with Type 2 plus that video's user id.
                if (MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId().equals(videoList.get(position).getUser().getUserId())) {
                    Intent intent = new Intent(VideoPlayerActivity.this, MyDynamicActivity.class);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VideoPlayerActivity.this, MyDynamicActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("VideoUserId", videoList.get(position).getUser().getUserId());
                    startActivity(intent);
                }
            }


        });

        // On tall screens the player is sized to the real height minus the navigation bar; e.g.
        // 1080x2340 gives a ratio of 2.17, so with a 126 px bar the height becomes 2214, while
        // 1080x1920 (1.78) keeps the layout height.
        float width = ScreenUtils.getWidth(this);
        float realHeight = ScreenUtils.getRealHeight(this);
        float heightRatio = realHeight / width;
        if (heightRatio > 2) {
            int height = (int) (realHeight - ScreenUtils.getNavigationHeight(this));
            ViewGroup.LayoutParams layoutParams = video_player.getLayoutParams();
            layoutParams.height = height;
            video_player.setLayoutParams(layoutParams);
        }

        // The synchronous token refresh stays off the main thread, and the empty message then
        // tells the handler to show the list, so the first video loads after the refresh call
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StsInfoManager.getInstance().refreshStsToken();
                handler.sendMessage(new Message());
            }
        }).start();
    }

    //动态点赞
    private void setDynamicIsLike(String dynamicId, String url) {
        // Uses the app token as a header and the app user id, not the video-service token used by
        // setLike and setUnlike.
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());//当前登录人id
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.post(url, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<DynamicDetailModel> commonResponse = com.telvoro.fitness.util.Common.getGson().fromJson(json, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                }.getType());
                // Updates the list only when the response carries a dynamic; the server message is
                // toasted in every case, success or not.
                if (commonResponse.getData() != null && commonResponse.getData().getDynamic() != null) {
                    isResult = true;
                    // Writes the server's like state and count into the first entry, whatever
                    // position was clicked, then refreshes that entry in the player.
                    videoList.get(0).setIsLike(commonResponse.getData().getDynamic().getIsLike());
                    videoList.get(0).setLikeCount(commonResponse.getData().getDynamic().getLikeCount());
                    video_player.refreshCollection(videoList,0);
                }
                ToastUtils.show(commonResponse.getMeta().getMsg());
            }
        });
    }

    /**
     * The server reports success with code "200"; the count is then changed locally instead of
     * being read back, e.g. 5 becomes 6.
     */
    private void setLike(final int position, String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("videoId", videoId);
        HttpRequest.post(API.post_saveVideoLike, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponseByVideo commonResponse = com.telvoro.fitness.util.Common.getGson().fromJson(json, new TypeToken<CommonResponseByVideo>() {
                }.getType());
                // Any other code leaves the entry unchanged and only shows the server message.
                if (commonResponse.getCode().equals("200")) {
                    isResult = true;
                    videoList.get(position).setIsLike(1);
                    videoList.get(position).setLikeCount(videoList.get(position).getLikeCount() + 1);
                    video_player.refreshCollection(videoList,position);
                } else {
                    ToastUtils.show(commonResponse.getMessage());
                }
            }
        });
    }

    /**
     * Mirror of setLike: on code "200" isLike becomes 0 and the local count drops by one, e.g. 6
     * becomes 5.
     */
    private void setUnlike(final int position, String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("videoId", videoId);
        HttpRequest.post(API.post_removeVideoLike, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponseByVideo commonResponse = com.telvoro.fitness.util.Common.getGson().fromJson(json, new TypeToken<CommonResponseByVideo>() {
                }.getType());
                if (commonResponse.getCode().equals("200")) {
                    isResult = true;
                    videoList.get(position).setIsLike(0);
                    videoList.get(position).setLikeCount(videoList.get(position).getLikeCount() - 1);
                    video_player.refreshCollection(videoList,position);
                } else {
                    ToastUtils.show(commonResponse.getMessage());
                }
            }
        });
    }

    /**
     * Deletion happens only after confirmation; cancelling does nothing.
     */
    private void showDeleteConfirmDialog(final String videoId) {
        AlivcCustomAlertDialog alivcCustomAlertDialog = new AlivcCustomAlertDialog.Builder(VideoPlayerActivity.this)
                .setNoIcon(true)
                .setMessage(getResources().getString(R.string.alivc_little_main_dialog_content_delete))
                .setDialogClickListener("", "", new AlivcCustomAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        requestDeleteVideo(videoId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();

        alivcCustomAlertDialog.show();
    }

    /**
     * Sends the video-service token and user id; on success only the player's current video is
     * removed, and videoList is left as it was.
     */
    private void requestDeleteVideo(String videoId) {
        LittleHttpManager.getInstance().requestDeleteVideo(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken(), MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId(), videoId,
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleMyVideoListResponse>() {
                    @Override
                    public void onResponse(boolean success, String message, LittleHttpResponse.LittleMyVideoListResponse httpResponse) {
                        if (success) {
                            video_player.removeCurrentPlayVideo();
                        } else {
                            ToastUtils.show(message);
                        }
                    }

                });
    }


    /**
     * 加载播放列表的数据
     */
    private void loadPlayList() {

        // Type 1 loads home recommendations and type 2 a personal list; any other type sends no
        // request.
        switch (type) {
            case 1:
                getHomeVideoData(pageIndex, pageSize);
                break;
            case 2:
                getDynamicVideoData(pageIndex, pageSize);
                break;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the view; the message content is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Passing position makes the player open at the video the user picked, not at the
            // first entry.
            video_player.refreshVideoList(videoList, position);
        }
    };


    /**
     * 获取首页推荐的最新数据
     */
    private void getHomeVideoData(int pageIndex, int pageSize) {
        // Returns without a request when the application or login model is missing, so the list
        // stays as it is.
        if (MyApplication.getInstance()==null||MyApplication.getInstance().getLoginUserInfoModel()==null){
            return;
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("currentPage", pageIndex);//当前页
        params.addFormDataPart("pageSize", pageSize);//每页展示多少数据
        // Reached from loadPlayList only when type is 1, so on that path only the city filter is
        // sent.
        switch (type) {
            case 1:
                params.addFormDataPart("city", city);
                break;
            case 2:
                params.addFormDataPart("district", district);
                break;
            case 3:
                params.addFormDataPart("housingEstate", housingEstate);
                break;
            case 4:
                params.addFormDataPart("lng", lng);
                params.addFormDataPart("lat", lat);
                break;
        }
        HttpRequest.get(API.get_getRecommendVideoListNew, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponseByVideo<LittleMineVideoInfo> commonResponse = com.telvoro.fitness.util.Common.getGson().fromJson(json, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                }.getType());
                if (commonResponse.getCode().equals("200")) {
                    // Compares with the field, not the parameter; the two hold the same value on
                    // every call from loadPlayList.
                    if (commonResponse.getData().getVideoList().size() < VideoPlayerActivity.this.pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    // Appends the page; after onRefresh the list is a new empty one, so page 1
                    // replaces earlier content.
                    videoList.addAll(commonResponse.getData().getVideoList());
                    video_player.refreshVideoList(videoList);
                } else {
                    ToastUtils.show(commonResponse.getMessage());
                }
            }
        });
    }

    private void getDynamicVideoData(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("currentPage", pageIndex);//当前页
        params.addFormDataPart("pageSize", pageSize);//每页展示多少数据
        // Without requestType 2 the request carries only the token and the paging values.
        if (requestType == 2) {
            params.addFormDataPart("userId", videoUserId);
        }
        HttpRequest.get(API.get_getPersonalVideoList, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponseByVideo<LittleMineVideoInfo> commonResponse = com.telvoro.fitness.util.Common.getGson().fromJson(json, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                }.getType());
                if (commonResponse.getCode().equals("200")) {
                    // Same last-page rule as the home list: a page shorter than pageSize sets
                    // isLoadAll.
                    if (commonResponse.getData().getVideoList().size() < VideoPlayerActivity.this.pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    videoList.addAll(commonResponse.getData().getVideoList());
                    video_player.refreshVideoList(videoList);
                } else {
                    ToastUtils.show(commonResponse.getMessage());
                }
            }
        });
    }

    /**
     * Registered only for types other than 3; weakly held like the other listeners, so callbacks
     * after destruction do nothing.
     */
    private static class MyRefreshDataListener implements AlivcVideoListView.OnRefreshDataListener {
        WeakReference<VideoPlayerActivity> weakReference;

        MyRefreshDataListener(VideoPlayerActivity activity) {
            weakReference = new WeakReference<VideoPlayerActivity>(activity);
        }

        @Override
        public void onRefresh() {
            VideoPlayerActivity activity = weakReference.get();
            if (activity != null) {
                // A refresh restarts from page 1, clears the last-page flag and starts a new empty
                // list before loading.
                activity.pageIndex = 1;
                activity.isLoadAll = false;
                activity.videoList = new ArrayList<>();
                activity.loadPlayList();
            }
        }

        @Override
        public void onLoadMore() {
            VideoPlayerActivity activity = weakReference.get();
            // Once isLoadAll is set, further load-more calls neither change pageIndex nor send a
            // request.
            if (activity != null && !activity.isLoadAll) {
                // The page number advances before the request is sent; e.g. after page 1 the next
                // call asks for page 2.
                activity.pageIndex++;
                activity.loadPlayList();
            }
        }
    }

    // A like or unlike made here is reported with RESULT_OK, set before back finishes the player.
    @Override
    public void onBackPressed() {
        if (isResult) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the copy helper and clears the field, so a repeated call skips it.
        if (commonUtils != null) {
            commonUtils.onDestroy();
            commonUtils = null;
        }
        // Releases the player; the null check covers the case where the view binding never
        // happened.
        if (video_player != null) {
            video_player.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the player so playback follows the activity's visibility.
        video_player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause so the current video stops when the activity is covered.
        video_player.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The watchdog reports network changes only between onStart and onStop; it relies on
        // onCreate having created it.
        netWatchdog.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops watching while the activity is hidden, matching the startWatch call in onStart.
        netWatchdog.stopWatch();
    }
}
