/*
 * Plays a vertically paged list of short videos passed in through the Intent, and loads more pages
 * from one of three list requests chosen by the "Type" extra. onCreate copies key assets,
 * registers the logged-in user with the video SDK's user manager and wires the player view's
 * listeners. It then refreshes the STS token on a background thread and posts to the handler,
 * which gives the player the first list at the starting position. Share, like, profile, comment
 * and delete actions index into the shared videoList and push changes back into the player. A
 * network watchdog runs between onStart and onStop and refreshes STS after a reconnect, and
 * isResult makes a back press return RESULT_OK after a like change.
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
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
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
import com.telvoro.fitness.model.DynamicListModel;
import com.telvoro.fitness.ui.dialog.ShareDialog;
import com.telvoro.fitness.util.WxShareUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class VideoPlayerActivity2 extends BaseActivity {

    /**
     * Helper returned by the asset copy in copyAssets; kept so onDestroy can release it, after
     * which it is set to null.
     */
    private Common commonUtils;

    @BindView(R.id.video_player)
    AlivcVideoPlayView video_player;
    /**
     * The list the player shows. Sidebar callbacks index into it with the position they receive,
     * so it must keep the same order as the player's list. onRefresh replaces it with a new empty
     * list, and each successful page response appends to it.
     */
    private List<LittleMineVideoInfo.VideoListBean> videoList;
    /**
     * Sent as currentPage by the page-number loaders. onLoadMore increments it before loading and
     * onRefresh resets it to 1; starting from a "PageIndex" extra of 2, the first load-more asks
     * for page 3.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data threshold: a page shorter than this sets isLoadAll, so 7 items with a
     * page size of 10 stops further loading.
     */
    private int pageSize = 10;
    /**
     * Chooses the loader in loadPlayList (1, 2 or 3) and the like requests in onCollectionClick,
     * where 3 goes through the dynamic like URLs keyed by dynamicId and every other value through
     * the video like requests keyed by videoId.
     */
    private int type = 1;
    /**
     * city, district, housingEstate, lng and lat are filters that getHomeVideoData adds to its
     * request; which one is sent depends on type.
     */
    private String city;
    private String district;
    private String housingEstate;
    private double lng;
    private double lat;
    /**
     * Sent as userId by getDynamicVideoData, and only when requestType is 2.
     */
    private String videoUserId;
    private String dynamicId;
    /**
     * Index the player starts at when the handler first shows the list; read from the "Position"
     * extra, default 0.
     */
    private int position = 0;
    private int requestType = 1;            //  2 时按 videoUserId 请求个人视频列表
    private boolean isResult = false;       //  操作结果返回页面是否有操作
    /**
     * Set after each successful page and cleared by onRefresh; while true, onLoadMore returns
     * without requesting anything.
     */
    private boolean isLoadAll = false;

    /**
     * A new dialog is built on every share click and this field is overwritten.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Binding has to happen before initView, because initPlayListView sets listeners on the
        // bound video_player view.
        ButterKnife.bind(this);
        setStatusBar(2, false);
        copyAssets();
        RecordCommon.copyRace(this);
        // The watchdog must exist before onStart runs, since onStart calls netWatchdog.startWatch
        // without a null check.
        initNetWatchDog();
        initView();
    }

    /**
     * Created in initNetWatchDog from onCreate; started in onStart and stopped in onStop, so it
     * only watches while the screen is visible.
     */
    NetWatchdog netWatchdog;

    public void initNetWatchDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * Holds the activity through a WeakReference, so the watchdog does not keep a finished
     * activity from being garbage collected.
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private WeakReference<VideoPlayerActivity2> weakReference;

        MyNetConnectedListener(VideoPlayerActivity2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (isReconnect) {
                // After a reconnect a fresh STS token is requested asynchronously;
                // MyStsResultListener checks for a cleared reference before passing the token to
                // the player.
                StsInfoManager.getInstance().refreshStsToken(new MyStsResultListener(weakReference.get()));
                Log.e("Test", "onReNetConnected......");
            }
        }

        @Override
        public void onNetUnConnected() {
            VideoPlayerActivity2 activity = weakReference.get();
            if (activity != null) {
                // The no-network toast is shown only while the activity is still reachable.
                ToastUtils.show(activity.getString(R.string.alivc_editor_more_no_network));
            }
            Log.e("Test", "onNetUnConnected......");
        }
    }

    /**
     * Asset下生产的密钥文件拷贝到SD
     */
    private void copyAssets() {
        //将assets中的Key file文件拷贝到SD卡中
        commonUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
        // The callback fires when the copy from the "encrypt" assets folder finishes; failure is
        // only logged.
        commonUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                // On success a test_save directory is made under external storage; mkdir creates
                // only the last path element, and its result is not checked.
                File downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                if (!downloadFile.exists()) {
                    downloadFile.mkdir();
                }
            }

            @Override
            public void onFailed(String error) {
                Log.e("Test", "unZip fail..");
            }
        });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[0];
    }

    /**
     * Reads every Intent extra with its default, then registers the user record and builds the
     * player. videoList here is the list object from the "VideoList" extra, and later pages append
     * to it.
     */
    private void initView() {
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

        LittleUserInfo userInfo =  new  LittleUserInfo();
        // Every field comes from the login model's video user data, so this assumes
        // getLoginUserInfoModel() and its video user are already set; unlike getHomeVideoData,
        // nothing here checks for null.
        userInfo.setUserId( MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId());
        userInfo.setToken(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        userInfo.setNickName( MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getNickName());
        userInfo.setId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getId());
        userInfo.setAvatarUrl( MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getAvatarUrl());
        userInfo.setGmtCreate(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtCreate());
        userInfo.setGmtModified(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtModified());
        // Called for its effect of storing userInfo in the manager; the delete listener later
        // reads this record back through getUserInfo to compare owner ids.
        AlivcLittleUserManager.getInstance(userInfo);
        initPlayListView();


    }

    @OnClick(R.id.video_player_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.video_player_back) {
            onBackPressed();
        }
    }

    private void initPlayListView() {
        // The refresh listener holds the activity weakly, like the other static listener classes
        // here.
        video_player.setOnRefreshDataListener(new MyRefreshDataListener(this));

        //  设置STS过期回调
        video_player.setOnStsInfoExpiredListener(new OnStsInfoExpiredListener() {
            @Override
            public void onTimeExpired() {
                // When the player reports an expired token, a refresh runs asynchronously and the
                // result reaches the player through MyStsResultListener.refreshStsInfo.
                StsInfoManager.getInstance().refreshStsToken(new MyStsResultListener(VideoPlayerActivity2.this));
            }

            @Override
            public StsTokenInfo refreshSts() {
                // This variant returns the new token directly, so the player can use it in the
                // same call.
                return StsInfoManager.getInstance().refreshStsToken();
            }
        });

        video_player.setOnVideoDeleteListener(new AlivcVideoPlayView.OnVideoDeleteListener() {
            @Override
            public void onDeleteClick(LittleMineVideoInfo.VideoListBean videoListBean) {
                // Deletion is offered only when the stored user id equals the video owner's id;
                // for other videos the click is ignored with no message.
                if (!AlivcLittleUserManager.getInstance().getUserInfo(VideoPlayerActivity2.this).getUserId().equals(videoListBean.getUser().getUserId())) {
                    return;
                }
                showDeleteConfirmDialog(videoListBean.getVideoId());
            }
        });

        video_player.setOnPlayViewSideBarClickListener(new AlivcVideoPlayView.OnPlayViewSideBarClickListener() {

            @Override
            public void onShareClick(int position) {
                // Both buttons run the same logic and differ only in the second argument to
                // shareWeb (1 or 2). Sharing happens only if the title or the description is
                // non-empty, and the shared text is the description, a newline, then the address.
                shareDialog = new ShareDialog();
                shareDialog.setShareDialogClickListener(new ShareDialog.ShareDialogClickListener() {
                    @Override
                    public void onShareDialogBtn1Click() {
                        // The forward count is reported right after the share is started, not when
                        // the share is confirmed.
                        if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getTitle())) {
                            MyApplication.getInstance().setIsLogin(false);
                            WxShareUtils.shareWeb(VideoPlayerActivity2.this, 1, videoList.get(position).getShareUrl(), videoList.get(position).getTitle(), videoList.get(position).getDescription() + "\n" + videoList.get(position).getAddress(), videoList.get(position).getGifUrl());
                            addForwardCount(videoList.get(position).getDynamicId());
                        } else if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getDescription())) {
                            MyApplication.getInstance().setIsLogin(false);
                            WxShareUtils.shareWeb(VideoPlayerActivity2.this, 1, videoList.get(position).getShareUrl(), videoList.get(position).getTitle(), videoList.get(position).getDescription() + "\n" + videoList.get(position).getAddress(), videoList.get(position).getGifUrl());
                            addForwardCount(videoList.get(position).getDynamicId());
                        }
                    }

                    @Override
                    public void onShareDialogBtn2Click() {
                        if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getTitle())) {
                            MyApplication.getInstance().setIsLogin(false);
                            WxShareUtils.shareWeb(VideoPlayerActivity2.this, 2, videoList.get(position).getShareUrl(), videoList.get(position).getTitle(), videoList.get(position).getDescription() + "\n" + videoList.get(position).getAddress(), videoList.get(position).getGifUrl());
                            addForwardCount(videoList.get(position).getDynamicId());
                        } else if (!com.telvoro.fitness.util.Common.isEmpty(videoList.get(position).getDescription())) {
                            MyApplication.getInstance().setIsLogin(false);
                            WxShareUtils.shareWeb(VideoPlayerActivity2.this, 2, videoList.get(position).getShareUrl(), videoList.get(position).getTitle(), videoList.get(position).getDescription() + "\n" + videoList.get(position).getAddress(), videoList.get(position).getGifUrl());
                            addForwardCount(videoList.get(position).getDynamicId());
                        }
                    }
                });
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
            }

            @Override
            public void onCollectionClick(int position) {
                // An isLike of 0 means not yet liked, so the click likes; any other value unlikes.
                // Type 3 items are dynamics and use the save or remove URL with their dynamicId.
                if (type != 3) {
                    if (videoList.get(position).getIsLike() == 0) {
                        setLike(position, videoList.get(position).getVideoId());
                    } else {
                        setUnlike(position, videoList.get(position).getVideoId());
                    }
                } else {
                    if (videoList.get(position).getIsLike() == 0) {
                        setDynamicIsLike(position, videoList.get(position).getDynamicId(), API.post_dynamicSaveLike);
                    } else {
                        setDynamicIsLike(position, videoList.get(position).getDynamicId(), API.post_dynamicRemoveLike);
                    }
                }
            }

            @Override
            public void onHeadClick(int position) {
                // The viewer's own video opens MyDynamicActivity with Type 1 and no user id; any
                // other author opens it with Type 2 and that author's id.
                if (MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId().equals(videoList.get(position).getUser().getUserId())) {
                    Intent intent = new Intent(VideoPlayerActivity2.this, MyDynamicActivity.class);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VideoPlayerActivity2.this, MyDynamicActivity.class);
                    intent.putExtra("Type", 2);             // 1 个人页面 2 他人页面
                    intent.putExtra("VideoUserId", videoList.get(position).getUser().getUserId());
                    startActivity(intent);
                }
            }

            @Override
            public void onCommentClick(int position) {
                // CommentListActivity receives the dynamicId of the item at the tapped position.
                Intent intent = new Intent(VideoPlayerActivity2.this, CommentListActivity.class);
                intent.putExtra("DynamicId", "" + videoList.get(position).getDynamicId());
                startActivity(intent);
            }
        });

        //全面屏的手机让列表全屏显示。
        float width = ScreenUtils.getWidth(this);
        // The real height includes the navigation bar. With 1080 wide and 2340 real high the ratio
        // is about 2.17, so the player height becomes 2340 minus the navigation bar height; at a
        // ratio of 2.0 or less the layout is left unchanged.
        float realHeight = ScreenUtils.getRealHeight(this);
        //屏幕高宽比高于2.0的才进行适配。
        if (realHeight / width > 2.0f) {
            int height = (int) (realHeight - ScreenUtils.getNavigationHeight(this));
            ViewGroup.LayoutParams layoutParams = video_player.getLayoutParams();
            layoutParams.height = height;
            video_player.setLayoutParams(layoutParams);
        }
        // 刷新STS后通过handler显示视频列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                StsInfoManager.getInstance().refreshStsToken();

                handler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * Fire-and-forget: the callback is null, so the response and any error are ignored. This
     * request sends the app token as a header and the app user id, not the video user's values.
     */
    private void addForwardCount(String dynamicId) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.post(API.post_addForwardCount, params, null);
    }

    /**
     * url decides whether the like is saved or removed. The server returns the dynamic, and its
     * isLike and likeCount are copied into the list item instead of being computed locally.
     */
    private void setDynamicIsLike(final int position, String dynamicId, String url) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.post(url, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<DynamicDetailModel> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                }.getType());
                // The list is updated only when both the data and its dynamic are present; either
                // way the meta message is shown in a toast.
                if (response.getData() != null && response.getData().getDynamic() != null) {
                    isResult = true;
                    videoList.get(position).setIsLike(response.getData().getDynamic().getIsLike());
                    videoList.get(position).setLikeCount(response.getData().getDynamic().getLikeCount());
                    video_player.refreshCollection(videoList, position);
                }
                ToastUtils.show(response.getMeta().getMsg());
            }
        });
    }

    /**
     * Uses the video user's token as a form field. On code "200" the item is marked liked and its
     * count is raised locally, e.g. 5 becomes 6; any other code shows the server message and
     * leaves the item unchanged.
     */
    private void setLike(int position, String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("videoId", videoId);
        HttpRequest.post(API.post_saveVideoLike, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponseByVideo<Object> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponseByVideo>() {
                }.getType());
                if (response.getCode().equals("200")) {
                    isResult = true;
                    videoList.get(position).setIsLike(1);
                    videoList.get(position).setLikeCount(videoList.get(position).getLikeCount() + 1);
                    video_player.refreshCollection(videoList, position);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    /**
     * Mirror of setLike: on code "200" isLike becomes 0 and the count drops by one, e.g. 6 becomes
     * 5; no lower bound is applied.
     */
    private void setUnlike(int position, String videoId) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("videoId", videoId);
        HttpRequest.post(API.post_removeVideoLike, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponseByVideo<Object> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponseByVideo>() {
                }.getType());
                if (response.getCode().equals("200")) {
                    isResult = true;
                    videoList.get(position).setIsLike(0);
                    videoList.get(position).setLikeCount(videoList.get(position).getLikeCount() - 1);
                    video_player.refreshCollection(videoList, position);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    //  删除视频提示
    private void showDeleteConfirmDialog(String videoId) {
        // Cancelling does nothing; only confirming sends the delete request for videoId.
        new AlivcCustomAlertDialog.Builder(this)
                .setNoIcon(true)
                .setMessage(getResources().getString(R.string.alivc_little_main_dialog_content_delete))
                .setDialogClickListener("", "", new AlivcCustomAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        requestDeleteVideo(videoId);
                    }
                })
                .create()
                .show();
    }

    //  删除视频请求
    private void requestDeleteVideo(String videoId) {
         // Sends the video user's token and id with the video id. On success the player removes
         // its current item, and videoId is not used to find it. videoList itself is not edited
         // here.
         LittleHttpManager.getInstance().requestDeleteVideo(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken(), MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId(), videoId,  new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleMyVideoListResponse>() {
            @Override
            public void onResponse(boolean success, String message, LittleHttpResponse.LittleMyVideoListResponse result) {
                if (success) {
                    video_player.removeCurrentPlayVideo();
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Passes a successful STS result to the player if the activity is still alive; failures are
     * ignored.
     */
    private static class MyStsResultListener implements OnStsResultListener {

        WeakReference<VideoPlayerActivity2> weakReference;

        MyStsResultListener(VideoPlayerActivity2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(StsTokenInfo stsTokenInfo) {
            VideoPlayerActivity2 videoPlayerActivity2 = weakReference.get();
            if (videoPlayerActivity2 != null) {
                videoPlayerActivity2.video_player.refreshStsInfo(stsTokenInfo);
            }
        }

        @Override
        public void onFail() {

        }
    }


    /**
     * Pull-to-refresh restarts paging from page 1, and load-more requests the next page unless the
     * last page was short.
     */
    private static class MyRefreshDataListener implements AlivcVideoListView.OnRefreshDataListener {

        WeakReference<VideoPlayerActivity2> weakReference;

        MyRefreshDataListener(VideoPlayerActivity2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            VideoPlayerActivity2 videoPlayerActivity2 = weakReference.get();
            if (videoPlayerActivity2 != null) {
                videoPlayerActivity2.pageIndex = 1;
                videoPlayerActivity2.isLoadAll = false;
                // A new list is assigned instead of clearing the old one; the next load appends to
                // this new list and passes it to refreshVideoList.
                videoPlayerActivity2.videoList = new ArrayList<>();
                videoPlayerActivity2.loadPlayList();
            }
        }

        @Override
        public void onLoadMore() {
            VideoPlayerActivity2 videoPlayerActivity2 = weakReference.get();
            if (videoPlayerActivity2 != null) {
                if (videoPlayerActivity2.isLoadAll) {
                    return;
                }
                // pageIndex advances before the request, so the page loaders receive the
                // incremented value.
                videoPlayerActivity2.pageIndex++;
                videoPlayerActivity2.loadPlayList();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            video_player.refreshVideoList(videoList, position);
        }
    };

    /**
     * Values of type other than 1, 2 or 3 load nothing, so refresh and load-more have no effect
     * for them.
     */
    private void loadPlayList() {
        switch (type) {
            case 1:
                getHomeVideoData(pageIndex, pageSize);
                break;
            case 2:
                getDynamicVideoData(pageIndex, pageSize);
                break;
            case 3:
                getDynamicVideoList(pageIndex, pageSize);
                break;
            default:
                break;
        }

    }

    /**
     * currentPage is always 1 and the pageIndex argument is not sent. Paging instead sends the
     * last loaded item's dynamicId as minId, which is left out when the list is empty, as after
     * onRefresh.
     */
    private void getDynamicVideoList(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", 1);
        params.addFormDataPart("pageSize", pageSize);
        params.addFormDataPart("isVideo", 1);
        if (videoList.size() > 0) {
            params.addFormDataPart("minId", videoList.get(videoList.size() - 1).getDynamicId());
        }

        HttpRequest.get(API.get_dynamicVideoList, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<DynamicListModel> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponse<DynamicListModel>>() {
                }.getType());
                // A meta code of 1000 counts as success; any other code shows the meta message.
                if (response.getMeta().getCode() == 1000) {
                    // A result shorter than the pageSize field marks the end of the data.
                    if (response.getData().getPageInfo().getList().size() < VideoPlayerActivity2.this.pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    for (int i = 0; i < response.getData().getPageInfo().getList().size(); i++) {
                        // Each dynamic is copied into the player's item type: its id becomes the
                        // dynamicId string, videoUrl becomes fileUrl, content becomes description,
                        // videoGif becomes gifUrl, and the author's headPic, id and name fill the
                        // UserBean.
                        LittleMineVideoInfo.VideoListBean video = new LittleMineVideoInfo.VideoListBean();
                        video.setTitle(response.getData().getPageInfo().getList().get(i).getTitle());
                        video.setForwardCount(response.getData().getPageInfo().getList().get(i).getForwardCount());
                        video.setVideoId(response.getData().getPageInfo().getList().get(i).getVideoId());
                        video.setFileUrl(response.getData().getPageInfo().getList().get(i).getVideoUrl());
                        video.setDynamicId("" + response.getData().getPageInfo().getList().get(i).getId());
                        BaseVideoSourceModel.UserBean user = new BaseVideoSourceModel.UserBean();
                        user.setAvatarUrl(response.getData().getPageInfo().getList().get(i).getUser().getHeadPic());
                        user.setUserId(response.getData().getPageInfo().getList().get(i).getUser().getId() + "");
                        user.setUserName(response.getData().getPageInfo().getList().get(i).getUser().getName());
                        video.setUser(user);
                        video.setIsLike(response.getData().getPageInfo().getList().get(i).getIsLike());
                        video.setLikeCount(response.getData().getPageInfo().getList().get(i).getLikeCount());
                        video.setDescription(response.getData().getPageInfo().getList().get(i).getContent());
                        video.setProvince(response.getData().getPageInfo().getList().get(i).getProvince());
                        video.setCity(response.getData().getPageInfo().getList().get(i).getCity());
                        video.setDistrict(response.getData().getPageInfo().getList().get(i).getDistrict());
                        video.setAddress(response.getData().getPageInfo().getList().get(i).getAddress());
                        video.setHousingEstate(response.getData().getPageInfo().getList().get(i).getHousingEstate());
                        video.setShareUrl(response.getData().getPageInfo().getList().get(i).getShareUrl());
                        video.setGifUrl(response.getData().getPageInfo().getList().get(i).getVideoGif());
                        videoList.add(video);
                        video_player.refreshVideoList(videoList);
                    }
                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                }
            }
        });
    }

    private void getHomeVideoData(int pageIndex, int pageSize) {
        // Returns without a request, and with no message, if the application or its login model is
        // missing.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);
        // Adds exactly one location filter chosen by type; lng and lat are sent together for 4,
        // and any other value sends no filter.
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
            default:
                break;
        }


        HttpRequest.get(API.get_getRecommendVideoListNew, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponseByVideo<LittleMineVideoInfo> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                }.getType());
                // Success is the string code "200". A page shorter than pageSize sets isLoadAll,
                // then the page is appended and the whole list is handed to the player.
                if (response.getCode().equals("200")) {
                    if (response.getData().getVideoList().size() < VideoPlayerActivity2.this.pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    videoList.addAll(response.getData().getVideoList());
                    video_player.refreshVideoList(videoList);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    /**
     * Loads the personal video list. userId is added only when requestType is 2; otherwise the
     * request carries only the token and page fields.
     */
    private void getDynamicVideoData(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);
        if (requestType == 2) {
            params.addFormDataPart("userId", videoUserId);
        }
        HttpRequest.get(API.get_getPersonalVideoList, params, new VideoCommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponseByVideo<LittleMineVideoInfo> response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                }.getType());
                // Same success and end-of-data handling as getHomeVideoData.
                if (response.getCode().equals("200")) {
                    if (response.getData().getVideoList().size() < VideoPlayerActivity2.this.pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    videoList.addAll(response.getData().getVideoList());
                    video_player.refreshVideoList(videoList);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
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
        // Releases the asset helper and the player before calling super; the player check guards
        // against a view that was never bound.
        if (commonUtils != null) {
            commonUtils.onDestroy();
            commonUtils = null;
        }

        if (video_player != null) {
            video_player.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the player so playback follows the activity's foreground
        // state.
        video_player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_player.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Watching starts here and stops in onStop, so network callbacks only arrive while the
        // activity is visible.
        netWatchdog.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        netWatchdog.stopWatch();
    }
}
