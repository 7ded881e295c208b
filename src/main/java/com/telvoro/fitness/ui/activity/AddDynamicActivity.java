/*
 * Lets the user compose a post of text, an optional place and either up to nine images or one
 * recorded video, then publishes it. Images live in imagePaths, which the grid adapter shows;
 * while fewer than nine are chosen, the list ends with an empty-string placeholder that acts as
 * the add tile. The picker, preview and recorder results in onActivityResult all edit that list
 * and hand it back to the adapter. Publishing images compresses each file with Luban, counts
 * finished compressions in compressNum and sends one multipart request when all are done.
 * Publishing a video fetches image and video upload auths in parallel, uploads through
 * AlivcVideoPublishView, and then MyUploadCompleteListener posts the publish record.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.aliyun.apsara.alivclittlevideo.activity.AlivcLittlePreviewActivity;
import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.NetWatchdog;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleImageUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleVideoUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.utils.Common;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.publish.AlivcVideoPublishView;
import com.aliyun.apsara.alivclittlevideo.view.publish.OnAuthInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;
import com.aliyun.svideo.base.AliyunSvideoActionConfig;
import com.aliyun.svideo.base.Constants;
import com.aliyun.svideo.common.utils.image.ImageLoaderImpl;
import com.aliyun.svideo.common.utils.image.ImageLoaderOptions;
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.adapter.SecondAddImgItemAdapter;
import com.telvoro.fitness.ui.dialog.IOSBottomDialog;
import com.telvoro.fitness.ui.dialog.MyProgressDialog;
import com.telvoro.fitness.ui.fragment.util.PoiSearchFragment;
import com.telvoro.fitness.util.KeyBoardUtils;
import com.telvoro.fitness.util.SoftKeyBoardListener;
import com.telvoro.fitness.util.img_select.SelectModel;
import com.telvoro.fitness.util.img_select.intent.PhotoPickerIntent;
import com.telvoro.fitness.util.img_select.intent.PhotoPreviewIntent;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.telvoro.fitness.view.emoji.Emoji;
import com.telvoro.fitness.view.emoji.FaceFragment;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.telvoro.fitness.http.API;

public class AddDynamicActivity extends BaseActivity implements PoiSearchFragment.OnPoiSearchFragmentSelectListener, FaceFragment.OnEmojiClickListener {

    /**
     * Request code for the multi-image picker. A cancelled picker result is also caught at the end
     * of onActivityResult so the placeholder tile comes back.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Request code for the photo preview, which returns the possibly changed list of paths under
     * "preview_result".
     */
    private static final int REQUEST_PREVIEW_CODE = 20;

    @BindView(R.id.add_dynamic_recycle)
    RecyclerView add_dynamic_recycle;
    @BindView(R.id.add_dynamic_input)
    EditText add_dynamic_input;
    @BindView(R.id.add_dynamic_emoji_list)
    FrameLayout add_dynamic_emoji_list;
    @BindView(R.id.add_dynamic_position)
    TextView add_dynamic_position;
    @BindView(R.id.common_head_btn)
    TextView common_head_btn;
    @BindView(R.id.home_list_item_img)
    ImageView home_list_item_img;
    @BindView(R.id.home_list_item_play)
    ImageView home_list_item_play;
    @BindView(R.id.add_dynamic_emoji_bg)
    LinearLayout add_dynamic_emoji_bg;

    private SecondAddImgItemAdapter secondAddImgItemAdapter;
    /**
     * Real paths come first and the "" placeholder is only ever last. For example, two chosen
     * images give ["a","b",""], while nine images give nine paths and no placeholder, so no add
     * tile is shown.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private IOSBottomDialog photoDialog;

    /**
     * Chooses which publish branch runs. It becomes true only when the recorder returns a config
     * path, and it goes back to false when photos are picked or when the video preview (10010)
     * returns RESULT_OK.
     */
    private boolean isVideo = false;

    /**
     * Intent extra keys read from the recorder's result and sent on to the video preview activity.
     */
    public static final String KEY_PARAM_CONFIG = "project_json_path";
    public static final String KEY_PARAM_THUMBNAIL = "svideo_thumbnail";
    public static final String KEY_PARAM_DESCRIBE = "svideo_describe";
    public static final String KEY_PARAM_VIDEO_RATIO = "key_param_video_ratio";
    private static final String KEY_PARAM_VIDEO_PARAM = "videoParam";

    private NetWatchdog netWatchdog;
    /**
     * Set by the image-auth callback and checked by the video-auth callback, and the reverse, so
     * the later of the two responses starts the upload.
     */
    private boolean isImageUploadAuthRequestSuccess = false;//保存图片的切响应状态
    private boolean isVideoUploadAuthRequestSuccess = false;//视频相应是否成功

    /**
     * Static, so initPath's timestamped name is shared by every instance. The same name is sent
     * with the video auth request.
     */
    private static String mComposeFileName = "output_compose_video.mp4";
    /**
     * Default only. initPath rebuilds it from the SD card dir before each video upload.
     */
    private String mComposeOutputPath = LittleVideoParamConfig.DIR_COMPOSE + "/" + mComposeFileName;
    private String mVideoDesc;
    /**
     * Filled from the recorder result. A non-null value here switches the screen into video mode.
     */
    private String mConfigPath;
    /**
     * An empty value makes uploadVideo return before any dialog or request.
     */
    private String mThumbnailPath;
    private float videoRatio;
    private AliyunVideoParam mVideoPram;
    private Common commonUtils;
    private AlivcVideoPublishView mAlivcVideoPublishView;
    /**
     * Written by the auth callbacks and read by whichever callback finishes second.
     */
    private LittleImageUploadAuthInfo mImageUploadAuthInfo;
    private LittleVideoUploadAuthInfo mVideoUploadAuthInfo;
    private MyProgressDialog myProgressDialog;

    /**
     * True while the emoji button itself is closing the keyboard, so keyBoardHide keeps the emoji
     * panel visible in place of the keyboard.
     */
    private boolean isHand = false;
    /**
     * Tracks which way the emoji button toggles next: true means the next tap closes the keyboard.
     */
    private boolean isOpen = true;

    /**
     * Indexes match imagePaths indexes, because the placeholder is only ever last. compressImg
     * replaces entries in place, so the upload order is the grid order.
     */
    List<File> fileList=new ArrayList<>(); //压缩后图片

    /**
     * Counts finished compressions, including those given up after retries. The upload starts when
     * this count equals fileList.size().
     */
    private int compressNum=0;

    /**
     * Gets one entry per failed compression attempt, so the number of times a position appears is
     * its failure count.
     */
    private List<Integer> failedPositions=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dynamic);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.add_dynamic_recycle, R.id.add_dynamic_position_layout, R.id.common_head_layout, R.id.add_dynamic_position_title};
    }

    private void initView() {

        // The video thumbnail is half of mWidth (from BaseActivity) wide, and its height wraps the
        // image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        home_list_item_img.setLayoutParams(layoutParams);

        // The grid starts with only the add tile.
        imagePaths.add("");

        common_head_btn.setText("发布");
        common_head_btn.setVisibility(View.VISIBLE);

        // Choice 0 calls requestTakeVideo and choice 1 calls requestTakePic, both defined in
        // BaseActivity.
        photoDialog = new IOSBottomDialog.Builder(this, new IOSBottomDialog.OnBottomDialogListener() {
            @Override
            public void onBottomDialogListener(int choice) {
                switch (choice) {
                    case 0:
                        requestTakeVideo();
                        break;
                    case 1:
                        requestTakePic();
                        break;
                }
            }
        }).setStrFirst("拍摄").setStrSecond("从手机相册选取").create();

        secondAddImgItemAdapter = new SecondAddImgItemAdapter(imagePaths);

        // The grid has three columns.
        RecyclerViewUtil.initGridScroll(this, add_dynamic_recycle, secondAddImgItemAdapter, 3);

        secondAddImgItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder tile opens the choice dialog, and a real image opens the preview
                // at that position.
                if (com.telvoro.fitness.util.Common.isEmpty(secondAddImgItemAdapter.getData().get(position))) {
                    photoDialog.show();
                } else {
                    // Drops the placeholder so the preview gets only real paths. The
                    // REQUEST_PREVIEW_CODE result adds it back when fewer than nine remain.
                    if (com.telvoro.fitness.util.Common.isEmpty(imagePaths.get(imagePaths.size() - 1))) {
                        imagePaths.remove(imagePaths.size() - 1);
                    }
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(AddDynamicActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });

        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(secondAddImgItemAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(add_dynamic_recycle);
        // Drag starts from the item view with that id. With true as the last argument, dragging
        // begins on a long press.
        secondAddImgItemAdapter.enableDragItem(mItemTouchHelper, R.id.second_add_imt_item_view, true);
        secondAddImgItemAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // The adapter has already moved the dragged path (from, to) in its list, which is
                // imagePaths, so the order shown is the order uploaded.
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });

        requestTakeLocation();

        // The emoji panel takes the keyboard's place: it shows with the keyboard and hides with
        // it, unless the emoji button closed the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                add_dynamic_emoji_bg.setVisibility(View.VISIBLE);
                // isFirst comes from BaseActivity. The FaceFragment is added only once, sized to
                // the height of the first keyboard shown, so the panel matches the keyboard area.
                if (isFirst) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    add_dynamic_emoji_list.setLayoutParams(layoutParams);
                    FaceFragment faceFragment = FaceFragment.Instance();
                    faceFragment.setListener(AddDynamicActivity.this);
                    getSupportFragmentManager().beginTransaction().add(R.id.add_dynamic_emoji_list, faceFragment).commit();
                    isFirst = false;
                }

                //键盘出现，emoji列表也出现，并且获取焦点
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        add_dynamic_input.requestFocus();
                    }
                }, 300);

            }

            @Override
            public void keyBoardHide(int height) {
                // A close caused by the emoji button leaves the panel up and clears the flag. Any
                // other close hides the panel.
                if (isHand) {
                    //手动关闭键盘
                    isHand = false;
                } else {
                    add_dynamic_emoji_bg.setVisibility(View.GONE);
                }

            }
        });



    }

    @OnClick({R.id.add_dynamic_position_layout, R.id.common_head_btn, R.id.common_head_back, R.id.home_list_item_play, R.id.add_dynamic_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_dynamic_position_layout:
                // The search starts from latLonPoint (a BaseActivity field) and opens over the
                // whole content view, sliding in from the bottom. The chosen place comes back
                // through onSelect.
                PoiSearchFragment poiSearchFragment = PoiSearchFragment.getInstance(latLonPoint, "");
                poiSearchFragment.setOnPoiSearchFragmentSelectListener(this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                        .add(android.R.id.content, poiSearchFragment, "PoiSearchFragment")
                        .commit();
                break;
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.common_head_btn:
                // Text is required even when images or a video are attached.
                if (com.telvoro.fitness.util.Common.isEmpty(add_dynamic_input.getText().toString())) {
                    ToastUtils.show("请输入动态消息");
                    return;
                }
                if (isVideo) {
                    uploadVideo();
                } else {
                    // Cancelling this dialog cancels only the save request. Compressions already
                    // started keep running.
                    myProgressDialog = MyProgressDialog.create(this, "图片上传中", false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            HttpRequest.cancel(API.post_saveDynamic);
                        }
                    });
                    myProgressDialog.show();

                    // Each send starts from empty, so a send after a failed one uploads each image once.
                    fileList.clear();
                    compressNum=0;
                    // A size above 1 means at least one real path, since a lone element is the
                    // placeholder. With [""] the post goes out as text only.
                    if(imagePaths.size()>1){
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (!com.telvoro.fitness.util.Common.isEmpty(imagePaths.get(i))) {
                                fileList.add(new File(imagePaths.get(i)));

                                // fileList.get(i) works because the i-th non-empty path lands at
                                // index i. For example, ["a","b",""] gives compressImg(a,0) and
                                // compressImg(b,1), and index 2 is skipped.
                                compressImg(fileList.get(i),i);
                            }
                        }
                    }else{
                        uploadImgDynamic();
                    }
                }
                break;
            case R.id.home_list_item_play:
                // Opens the recorded video for preview. Its RESULT_OK comes back as 10010, which
                // turns video mode off.
                Intent mIntent = new Intent(this, AlivcLittlePreviewActivity.class);
                mIntent.putExtra(KEY_PARAM_CONFIG, mConfigPath);
                mIntent.putExtra(KEY_PARAM_VIDEO_PARAM, mVideoPram);
                mIntent.putExtra(KEY_PARAM_VIDEO_RATIO, videoRatio);
                startActivityForResult(mIntent, 10010);
                break;
            case R.id.add_dynamic_emoji:
                // The first tap closes the keyboard with isHand set, which leaves the emoji panel
                // showing. The next tap reopens the keyboard.
                if (isOpen) {
                    isHand = true;
                    KeyBoardUtils.closeKeybord(add_dynamic_input, this);//关闭键盘
                    isOpen = false;
                } else {
                    isHand = false;
                    KeyBoardUtils.openKeybord(add_dynamic_input, this);
                    isOpen = true;
                }
                break;
        }
    }

    private void uploadVideo() {
        // initPath must run before the video auth request, because that request sends
        // mComposeFileName.
        copyAssets();
        initPath();
        // No thumbnail means no recorded video came back, so publishing stops without a message.
        if (TextUtils.isEmpty(mThumbnailPath)) {
            return;
        }

        // The publish view and its listeners are created on the first video upload and reused
        // after that.
        if (mAlivcVideoPublishView == null) {
            initUploadView();
        }
        // User switching stays blocked until a failure callback or the publish response turns it
        // back on.
        AlivcLittleUserManager.getInstance().setAllowChangeUser(false);

        // The cancel listener is empty, so cancelling the dialog does not stop the upload.
        myProgressDialog = MyProgressDialog.create(this, "视频上传中", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        myProgressDialog.show();

        // The image and video auth requests run concurrently. Whichever response arrives second
        // sees the other flag set and starts the upload, so it starts exactly once. Both flags
        // start unset, also when one request failed on the last try.
        isImageUploadAuthRequestSuccess = false;
        isVideoUploadAuthRequestSuccess = false;
        // The image auth is used for mThumbnailPath, which startUpload receives as the cover image
        // together with the image id, URL and upload auth.
        LittleHttpManager.getInstance().requestImageUploadAuth(
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean success, String msg, LittleHttpResponse.LittleImageUploadAuthResponse res) {
                        if (success) {
                            isImageUploadAuthRequestSuccess = true;
                            mImageUploadAuthInfo = res.data;
                            if (isVideoUploadAuthRequestSuccess) {
                                mAlivcVideoPublishView.startUpload(mConfigPath, mComposeOutputPath,
                                        mVideoUploadAuthInfo.getVideoId(), mVideoUploadAuthInfo.getUploadAddress(),
                                        mVideoUploadAuthInfo.getUploadAuth(), mVideoDesc,
                                        mThumbnailPath, mImageUploadAuthInfo.getImageId(), mImageUploadAuthInfo.getImageURL(),
                                        mImageUploadAuthInfo.getUploadAddress(), mImageUploadAuthInfo.getUploadAuth());
                            }
                        } else {
                            // On failure the dialog closes and user switching is allowed again.
                            // The flag of the other request may still be set from this try.
                            ToastUtils.show(msg);
                            AlivcLittleUserManager.getInstance().setAllowChangeUser(true);
                            myProgressDialog.dismiss();
                        }
                    }
                }
        );


        // The video auth is requested with type "video" and the timestamped compose file name.
        LittleHttpManager.getInstance().requestDynamicVideoUploadAuth("video", mComposeFileName,
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean success, String msg, LittleHttpResponse.LittleVideoUploadAuthResponse res) {
                        if (success) {
                            isVideoUploadAuthRequestSuccess = true;
                            mVideoUploadAuthInfo = res.data;
                            if (isImageUploadAuthRequestSuccess) {
                                mAlivcVideoPublishView.startUpload(mConfigPath, mComposeOutputPath,
                                        mVideoUploadAuthInfo.getVideoId(), mVideoUploadAuthInfo.getUploadAddress(),
                                        mVideoUploadAuthInfo.getUploadAuth(), mVideoDesc,
                                        mThumbnailPath, mImageUploadAuthInfo.getImageId(), mImageUploadAuthInfo.getImageURL(),
                                        mImageUploadAuthInfo.getUploadAddress(), mImageUploadAuthInfo.getUploadAuth());
                            }
                        } else {
                            ToastUtils.show(msg);
                            AlivcLittleUserManager.getInstance().setAllowChangeUser(true);
                            myProgressDialog.dismiss();
                        }
                    }
                }
        );

    }


    private void uploadImgDynamic() {
        RequestParams params = new RequestParams();
        // The login token goes as a header; the other fields go as multipart form data.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("content", add_dynamic_input.getText().toString());
        // The location fields are BaseActivity fields, set in onSelect when the user picks a
        // place.
        params.addFormDataPart("province",province);
        params.addFormDataPart("city",city);
        params.addFormDataPart("district",district);
        params.addFormDataPart("address",address);
        params.addFormDataPart("lng",longitude);
        params.addFormDataPart("lat",latitude);
        params.addFormDataPart("housingEstate",housingEstate);

        // Every file is sent under the same part name "files". A file is the compressed copy where
        // compression succeeded, and the original where it was given up.
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                params.addFormDataPart("files", fileList.get(i));
            }
        }

        HttpRequest.post(API.post_saveDynamic, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                // The dialog is dismissed before the response is parsed, whatever the server code
                // is.
                myProgressDialog.dismiss();

                CommonResponse response = com.telvoro.fitness.util.Common.getGson().fromJson(data, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(response.getMeta().getMsg());

                // Only code 1000 ends the screen with RESULT_OK. Any other code shows the server
                // message and keeps the screen open so the user can send again.
                if (response.getMeta().getCode() == 1000) {
                    setResult(RESULT_OK);
                    finish();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                myProgressDialog.dismiss();
            }

        });
    }


    @Override
    protected void showTakeVideo() {
        // Override used by BaseActivity. It opens the recorder.
        jumpToRecorder();
    }

    @Override
    protected void showTakePic() {
        // Picking photos puts the screen back into image mode.
        isVideo = false;
        // This runs from the dialog, which only the placeholder tile opens, so the last element
        // removed here is the placeholder.
        imagePaths.remove(imagePaths.size() - 1);
        // For example, three real images give a picker limit of 9 - 3 = 6, with the three passed
        // as already selected.
        if (imagePaths.size() < 9) {
            PhotoPickerIntent intent = new PhotoPickerIntent(AddDynamicActivity.this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);
            intent.setMaxTotal(9 - imagePaths.size());
            intent.setSelectedPaths(imagePaths);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else {
            ToastUtils.show("最多只能添加9张");
        }


    }

    private void jumpToRecorder() {
        LittleUserInfo userInfo = new LittleUserInfo();
        // Builds the short-video user from the logged-in video user's data and registers it with
        // AlivcLittleUserManager before recording.
        userInfo.setUserId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getUserId());
        userInfo.setToken(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        userInfo.setNickName(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getNickName());
        userInfo.setId(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getId());
        userInfo.setAvatarUrl(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getAvatarUrl());
        userInfo.setGmtCreate(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtCreate());
        userInfo.setGmtModified(MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getGmtModified());
        AlivcLittleUserManager.getInstance(userInfo);

        // Registers this class name as the edit-finish activity in AliyunSvideoActionConfig before
        // the recorder starts.
        AliyunSvideoActionConfig.getInstance().registerEditFinishActivity("com.telvoro.fitness.ui.activity.AddDynamicActivity");
        AlivcRecordInputParam recordInputParam = new AlivcRecordInputParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setMaxDuration(30 * 1000)
                .setMinDuration(3 * 1000)
                .setVideoQuality(LittleVideoParamConfig.Recorder.VIDEO_QUALITY)
                .setGop(5)
                .setVideoCodec(LittleVideoParamConfig.Recorder.VIDEO_CODEC)
                .setVideoRenderingMode(RenderingMode.Race)
                .setMinDuration(3000)
                .build();
        Intent intent = new Intent(this, AlivcSvideoRecordActivity.class);
        // Each recorder setting is copied into its own extra, which the recorder activity reads by
        // these keys.
        intent.putExtra("mResolutionMode", recordInputParam.getResolutionMode());
        intent.putExtra("mMaxDuration", recordInputParam.getMaxDuration());
        intent.putExtra("mMinDuration", recordInputParam.getMinDuration());
        intent.putExtra("mRatioMode", recordInputParam.getRatioMode());
        intent.putExtra("mGop", recordInputParam.getGop());
        intent.putExtra("mFrame", recordInputParam.getFrame());
        intent.putExtra("mVideoQuality", recordInputParam.getVideoQuality());
        intent.putExtra("mVideoCodec", recordInputParam.getVideoCodec());
        intent.putExtra("videoOutputPath", recordInputParam.getVideoOutputPath());
        intent.putExtra("mRenderingMode", recordInputParam.getmRenderingMode());
        intent.putExtra("mRecordFlip",recordInputParam.isUseFlip());
        intent.putExtra("mIsSvideoRace",recordInputParam.isSvideoRace());

        // IsPhoto is 1 when the grid holds only the placeholder and 2 when at least one image is
        // already chosen.
        if(imagePaths.size()==1){
            intent.putExtra("IsPhoto",1);
        }else{
            intent.putExtra("IsPhoto",2);
        }

        // Request code 10086 is handled twice in onActivityResult: a video result before the
        // resultCode check, and a photo result (ImgPath) in the RESULT_OK branch.
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder result is handled before the resultCode check, so it is read whatever
        // result code the recorder returns; a cancelled recorder returns no data. A photo taken
        // with the recorder (ImgPath) goes to the grid, in the RESULT_OK branch below.
        if (requestCode == 10086 && data != null && data.getStringExtra("ImgPath") == null) {
            mConfigPath = data.getStringExtra(KEY_PARAM_CONFIG);
            mThumbnailPath = data.getStringExtra(KEY_PARAM_THUMBNAIL);
            videoRatio = data.getFloatExtra(KEY_PARAM_VIDEO_RATIO, 0);
            mVideoPram = (AliyunVideoParam) data.getSerializableExtra(KEY_PARAM_VIDEO_PARAM);
            // Both caches are skipped, so the thumbnail is read from the file every time.
            new ImageLoaderImpl().loadImage(this, mThumbnailPath, new ImageLoaderOptions.Builder().skipMemoryCache().skipDiskCacheCache().build()).into(home_list_item_img);
            // Only a returned config path switches to video mode: the grid is hidden and the
            // thumbnail with its play button is shown.
            if (mConfigPath != null) {
                isVideo = true;
                add_dynamic_recycle.setVisibility(View.GONE);
                home_list_item_img.setVisibility(View.VISIBLE);
                home_list_item_play.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == RESULT_OK) {
            // Any other RESULT_OK restores the image grid and hides the video thumbnail.
            add_dynamic_recycle.setVisibility(View.VISIBLE);
            home_list_item_img.setVisibility(View.GONE);
            home_list_item_play.setVisibility(View.GONE);
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    if (data == null || data.getStringArrayListExtra("select_result") == null) {
                        return;
                    } else {

                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        for (int i = 0; i < paths.size(); i++) {
                            // For example, after showTakePic removed the placeholder from three
                            // images, two picked paths make five, and the placeholder then makes
                            // six entries.
                            if (imagePaths.size() <= 9) {
                                imagePaths.add(paths.get(i));
                            }
                        }

                        if (imagePaths.size() < 9) {
                            imagePaths.add("");
                        }

                        // The adapter is given the list again so the grid redraws with the new
                        // entries.
                        secondAddImgItemAdapter.setNewData(imagePaths);
                    }
                    break;
                case 10010:
                    // A video preview returning RESULT_OK leaves video mode, and the grid is
                    // already visible from above.
                    isVideo = false;
                    break;
                case 10086:
                    // A photo taken in the recorder replaces the placeholder and goes in last. The
                    // recorder was opened from the placeholder tile, so the grid was not full.
                    imagePaths.remove(imagePaths.size() - 1);
                    imagePaths.add(data.getStringExtra("ImgPath"));

                    if (imagePaths.size() < 9) {
                        imagePaths.add("");
                    }

                    secondAddImgItemAdapter.setNewData(imagePaths);
                    break;
                case REQUEST_PREVIEW_CODE:
                    if (data == null || data.getStringArrayListExtra("preview_result") == null) {
                        return;
                    } else {
                        // The list object is replaced here, which is why setNewData must hand the
                        // new object to the adapter.
                        imagePaths = data.getStringArrayListExtra("preview_result");
                        if (imagePaths.size() < 9) {
                            imagePaths.add("");
                        }

                        secondAddImgItemAdapter.setNewData(imagePaths);
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA_CODE) {
            // A cancelled picker must restore the placeholder that showTakePic removed.
            if (imagePaths.size() < 9) {
                imagePaths.add("");
            }
            secondAddImgItemAdapter.setNewData(imagePaths);
        }
    }

    private void compressImg(final File photo, final int position) {
        // Compression runs asynchronously, so the callbacks for different positions can finish in
        // any order.
        Luban.with(this)
                .load(photo)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Whichever compression finishes last, by count, triggers the single
                        // upload.
                        compressNum++;
                        fileList.set(position,file);
                        if(compressNum==fileList.size()){
                            uploadImgDynamic();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The position is recorded, and its occurrences are counted to find how
                        // many times it has failed.
                        failedPositions.add(position);
                        int compressCount=0;
                        for(int i=0;i<failedPositions.size();i++) {
                            if(position==failedPositions.get(i)){
                                compressCount++;
                            }
                        }

                        // Failures 1 to 3 each retry, and the 4th gives up, so there are four
                        // attempts in all. A given-up file stays uncompressed in fileList but
                        // still counts toward starting the upload.
                        if(compressCount<=3){
                            compressImg(photo,position);
                        }else{
                            compressNum++;
                            if(compressNum==fileList.size()){
                                uploadImgDynamic();
                            }
                        }
                    }
                }).launch();
    }


    @Override
    protected void backPoiSearch() {
        // Override used by BaseActivity. It shows the stored place title in the position row.
        add_dynamic_position.setText(housingEstate);
    }

    @Override
    public void onSelect(PoiItem poiItem) {
        // Fills the BaseActivity location fields that both uploadImgDynamic and the video publish
        // send.
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getSnippet();
        longitude = poiItem.getLatLonPoint().getLongitude();
        latitude = poiItem.getLatLonPoint().getLatitude();
        housingEstate = poiItem.getTitle();
        add_dynamic_position.setText(housingEstate);
    }

    private void initUploadView() {
        mAlivcVideoPublishView = new AlivcVideoPublishView(this);
        //这里自己处理图片和视频授权过期逻辑
        mAlivcVideoPublishView.setOnAuthInfoExpiredListener(new OnAuthInfoExpiredListener() {
            @Override
            public void onImageAuthInfoExpired() {
                LittleHttpManager.getInstance().requestImageUploadAuth(
                        new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
                            @Override
                            public void onResponse(boolean success, String msg, LittleHttpResponse.LittleImageUploadAuthResponse res) {
                                if (success) {
                                    if (mAlivcVideoPublishView == null) {
                                        return;
                                    }
                                    mAlivcVideoPublishView.refreshImageUploadAuthInfo(res.data.getImageId(), res.data.getImageURL(),
                                            res.data.getUploadAddress(), res.data.getUploadAuth());
                                }
                            }
                        }
                );
            }

            @Override
            public void onVideoAuthInfoExpired(String videoId) {
                // Video auth is refreshed by the id of the upload already in progress, not
                // requested fresh.
                LittleHttpManager.getInstance().refreshVideoUploadAuth(videoId,
                        new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
                            @Override
                            public void onResponse(boolean success, String msg, LittleHttpResponse.LittleVideoUploadAuthResponse res) {
                                if (success) {
                                    if (mAlivcVideoPublishView == null) {
                                        return;
                                    }
                                    mAlivcVideoPublishView.refreshVideoAuth(res.data.getUploadAddress(), res.data.getUploadAuth());
                                }
                            }
                        }
                );
            }
        });

        // The listener holds the activity only through a WeakReference.
        mAlivcVideoPublishView.setOnUploadCompleteListener(new MyUploadCompleteListener(this));

        new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    private void initPath() {
        // Each video upload gets a name such as "<millis>_output_compose_video.mp4", placed under
        // the SD card dir plus DIR_COMPOSE with no separator added here.
        mComposeFileName = System.currentTimeMillis() + "_"
                + "output_compose_video.mp4";
        mComposeOutputPath = Constants.SDCardConstants.getDir(this) +
                LittleVideoParamConfig.DIR_COMPOSE + mComposeFileName;
    }

    /**
     * Static nested class with a WeakReference, so the publish view does not keep the activity
     * alive through this listener.
     */
    private static class MyUploadCompleteListener implements OnUploadCompleteListener {
        WeakReference<AddDynamicActivity> weakReference;

        MyUploadCompleteListener(AddDynamicActivity addDynamicActivity) {
            weakReference = new WeakReference<>(addDynamicActivity);
        }

        @Override
        public void onSuccess(String videoId, final String coverUrl, final String videoUrl) {
            if (weakReference == null) {
                return;
            }
            final AddDynamicActivity activity = weakReference.get();


            // The token comes from the short-video user registered in jumpToRecorder.
            String token = AlivcLittleUserManager.getInstance().getUserInfo(activity).getToken();
            // Publishes the uploaded video id and cover URL with the post text and location. The
            // remaining fields are sent as empty strings or zeros.
            LittleHttpManager.getInstance().videoDynamicPublish(token, videoId, coverUrl, "", activity.add_dynamic_input.getText().toString(),
                    activity.province, activity.city, activity.district, activity.housingEstate,
                    activity.address, activity.longitude, activity.latitude, "", 0f, 0L, 0, ""
                    , new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittlePublishResponse>() {
                        @Override
                        public void onResponse(boolean success, String msg, LittleHttpResponse.LittlePublishResponse res) {
                            if (weakReference == null) {
                                activity.myProgressDialog.dismiss();
                                return;
                            }
                            final AddDynamicActivity addDynamicActivity = weakReference.get();
                            // Both auth flags are cleared and user switching is allowed again
                            // whether or not the publish succeeded, so a later send starts clean.
                            addDynamicActivity.isImageUploadAuthRequestSuccess = false;
                            addDynamicActivity.isVideoUploadAuthRequestSuccess = false;
                            AlivcLittleUserManager.getInstance().setAllowChangeUser(true);
                            if (success) {
                                if (addDynamicActivity == null) {
                                    return;
                                }
                                // On success, the dialog waits 3000 ms before closing. The
                                // activity then finishes with result code 10086, not RESULT_OK.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDynamicActivity.myProgressDialog.dismiss();
                                        ToastUtils.show("上传成功");
                                        addDynamicActivity.setResult(10086);
                                        addDynamicActivity.finish();
                                    }
                                },3000);

                            } else {
                                ToastUtils.show("上传失败，请重试");
                                addDynamicActivity.myProgressDialog.dismiss();
                            }
                        }
                    });

        }

        @Override
        public void onFailure(String code, String message) {
            if (weakReference == null) {
                return;
            }
            final AddDynamicActivity activity = weakReference.get();

            // A failed upload clears both flags so the next send needs two new auth responses.
            activity.isImageUploadAuthRequestSuccess = false;
            activity.isVideoUploadAuthRequestSuccess = false;
            AlivcLittleUserManager.getInstance().setAllowChangeUser(true);

            if (weakReference == null) {
                return;
            }
            activity.myProgressDialog.dismiss();
            ToastUtils.show("上传失败，请重试");

        }


    }


    private void copyAssets() {
        // Copies the assets folder "encrypt" to "aliyun" on storage through the SDK's Common
        // helper.
        commonUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
        commonUtils.setFileOperateCallback(new Common.FileOperateCallback() {

            @Override
            public void onSuccess() {
                // After a successful copy, makes sure a test_save directory exists under external
                // storage. mkdir creates only that one level.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                if (!file.exists()) {
                    file.mkdir();
                }
            }

            @Override
            public void onFailed(String error) {
                Log.e("Test", "unZip fail..");
            }
        });
    }

    @Override
    public void onEmojiDelete() {
        // Deletes from the end of the text, not at the cursor, when the text ends with "]".
        String text = add_dynamic_input.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // A trailing bracketed token is removed as one unit. For example, "hi[abc]" has its last
        // "[" at index 2, so delete(2, 7) leaves "hi".
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                // A "]" with no "[" before it is deleted as one character by a DEL key event.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                add_dynamic_input.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                com.telvoro.fitness.util.Common.displayEditText(add_dynamic_input);
                return;
            }
            add_dynamic_input.getText().delete(index, text.length());
            com.telvoro.fitness.util.Common.displayEditText(add_dynamic_input);
            return;
        }
        // Any other last character goes through a DEL key event, which acts at the cursor like the
        // keyboard's delete key.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        add_dynamic_input.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        com.telvoro.fitness.util.Common.displayEditText(add_dynamic_input);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // The emoji content goes in at the cursor. A negative selection start, meaning no
            // cursor, appends it at the end.
            int index = add_dynamic_input.getSelectionStart();
            Editable editable = add_dynamic_input.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
        com.telvoro.fitness.util.Common.displayEditText(add_dynamic_input);
    }

    @Override
    public void onBackPressed() {
        // Only calls the default, which finishes the activity without any check on unsent content.
        super.onBackPressed();
    }

    /**
     * Returns this activity as a Context.
     */
    public Context getContext(){
        return this;
    }


}
