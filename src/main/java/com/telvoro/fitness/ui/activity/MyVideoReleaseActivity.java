/*
 * Runs the release in stages linked by callbacks. The release button checks the title and calls
 * uploadVideo, which asks for cover and video credentials at once. When both have arrived,
 * startUpload hands them to AlivcVideoPublishView, and the view's success callback calls publish,
 * which posts the dynamic to the server. The state these steps share is the two auth flags with
 * their credential fields, the progress dialog, and the location fields inherited from
 * BaseActivity, which onSelect overwrites and publish sends. The failure paths of the credential
 * requests, the upload and the publish all end in uploadFail, which resets that state.
 */
package com.telvoro.fitness.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleImageUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleVideoUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.publish.AlivcVideoPublishView;
import com.aliyun.apsara.alivclittlevideo.view.publish.OnAuthInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;
import com.aliyun.svideo.base.Constants;
import com.amap.api.services.core.PoiItem;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.model.SchoolModel;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.dialog.MyProgressDialog;
import com.telvoro.fitness.ui.fragment.util.PoiSearchFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.NoneScrollListView;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit-finish screen of the video recorder/editor (registered by HomeFirstFragment). The editor
 * starts it with the extras "project_json_path" (the edit project) and "svideo_thumbnail" (the
 * cover). The user adds a title, a description and a location, sees their name, identity and
 * schools, and releases: the video and cover are uploaded through the Aliyun publish view, then
 * published as a video dynamic, and the screen closes.
 */
public class MyVideoReleaseActivity extends BaseActivity implements PoiSearchFragment.OnPoiSearchFragmentSelectListener {

    private static final String KEY_PARAM_CONFIG = "project_json_path";
    private static final String KEY_PARAM_THUMBNAIL = "svideo_thumbnail";

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.my_video_release_title)
    EditText my_video_release_title;
    @BindView(R.id.my_video_release_title_num)
    TextView my_video_release_title_num;
    @BindView(R.id.my_video_release_content)
    EditText my_video_release_content;
    @BindView(R.id.my_video_release_content_num)
    TextView my_video_release_content_num;
    @BindView(R.id.my_video_release_position)
    TextView my_video_release_position;
    @BindView(R.id.my_video_release_name)
    TextView my_video_release_name;
    @BindView(R.id.my_video_release_do_what)
    TextView my_video_release_do_what;
    @BindView(R.id.my_video_release_school_list)
    NoneScrollListView my_video_release_school_list;

    /**
     * mConfigPath is taken from the intent and passed unchanged as the first argument of the
     * publish view's startUpload.
     */
    private String mConfigPath;
    private String mThumbnailPath;
    /**
     * Rebuilt on every release tap. The file name begins with the current milliseconds, so a clock
     * reading of 12345 gives 12345_output_compose_video.mp4, and each retry composes to a new file
     * and asks for credentials under a new name.
     */
    private String mComposeFileName;
    private String mComposeOutputPath;

    /**
     * Created on the first release tap and reused afterwards, so its auth-expiry and completion
     * listeners are attached only once.
     */
    private AlivcVideoPublishView mAlivcVideoPublishView;
    private LittleImageUploadAuthInfo mImageUploadAuthInfo;
    private LittleVideoUploadAuthInfo mVideoUploadAuthInfo;
    /**
     * The upload starts once both credentials have arrived; both flags are cleared when the
     * publish ends.
     */
    private boolean isImageUploadAuthRequestSuccess = false;
    private boolean isVideoUploadAuthRequestSuccess = false;
    /**
     * Replaced on each release. The publish success path and uploadFail both dismiss it, and they
     * run only from callbacks started after uploadVideo has set it.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_release);
        // Binding must come before initView, because initView writes to the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        common_head_title.setText("发布视频");
        // Either extra is null if the caller left it out. Of the two, only the thumbnail path is
        // checked, in uploadVideo, before anything is sent.
        mConfigPath = getIntent().getStringExtra(KEY_PARAM_CONFIG);
        mThumbnailPath = getIntent().getStringExtra(KEY_PARAM_THUMBNAIL);

        // Display-only counters, as on the other input screens.
        my_video_release_title_num.setText("0/" + 20);
        my_video_release_content_num.setText("0/" + 100);
        my_video_release_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() counts UTF-16 code units, so a character outside the basic plane, such
                // as many emoji, adds 2 to the count.
                my_video_release_title_num.setText(s.toString().length() + "/" + 20);
            }
        });
        my_video_release_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description uses the same count against 100.
                my_video_release_content_num.setText(s.toString().length() + "/" + 100);
            }
        });

        // Assumes a logged-in user, because both the login model and its user are dereferenced
        // here without a null check.
        UserInfoModel user = MyApplication.getInstance().getLoginUserInfoModel().getUser();
        my_video_release_name.setText(user.getName());
        my_video_release_do_what.setText(user.getIdentityName());
        // One line per school: school·grade class, or only the school when there is no grade.
        List<String> schoolList = new ArrayList<>();
        // A user with no school list gets an empty adapter, so the list shows no rows.
        if (user.getSchoolList() != null) {
            for (SchoolModel school : user.getSchoolList()) {
                if (!Common.isEmpty(school.getGrade())) {
                    // For example, school A with grade 3 and class 2 gives A·32, because grade and
                    // class are joined with no separator.
                    schoolList.add(school.getSchool() + "·" + school.getGrade() + school.getClassStr());
                } else {
                    schoolList.add(school.getSchool());
                }
            }
        }
        my_video_release_school_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, schoolList));

        // Shows whatever the inherited housingEstate holds at this point. The label is rewritten
        // later by backPoiSearch and by onSelect.
        my_video_release_position.setText(housingEstate);
        requestTakeLocation();
    }

    @OnClick({R.id.common_head_back, R.id.my_video_release_position_layout, R.id.my_video_release_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.my_video_release_position_layout:
                // Passes the inherited latLonPoint and an empty string to the picker. The picked
                // place comes back through onSelect, because this activity registers itself as the
                // listener.
                PoiSearchFragment poiSearchFragment = PoiSearchFragment.getInstance(latLonPoint, "");
                poiSearchFragment.setOnPoiSearchFragmentSelectListener(this);
                // The picker is added into android.R.id.content with slide animations, so it
                // appears over this screen's content, which stays underneath.
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                        .add(android.R.id.content, poiSearchFragment, "PoiSearchFragment")
                        .commit();
                break;
            case R.id.my_video_release_btn:
                // Only the title is required, and trim() makes a title of only spaces count as
                // empty. The description and the location may both be blank.
                if (Common.isEmpty(my_video_release_title.getText().toString().trim())) {
                    ToastUtils.show("请输入标题");
                    return;
                }
                uploadVideo();
                break;
        }
    }

    /**
     * Same flow as AddDynamicActivity's video post: cover and video upload credentials are asked
     * for together, and whichever answer comes second starts the upload.
     */
    private void uploadVideo() {
        // Returns before any dialog, file name or request when there is no cover path.
        if (TextUtils.isEmpty(mThumbnailPath)) {
            ToastUtils.show("视频文件不存在");
            return;
        }
        mComposeFileName = System.currentTimeMillis() + "_output_compose_video.mp4";
        // The output path joins the library's base directory, its compose sub-directory and the
        // new file name.
        mComposeOutputPath = Constants.SDCardConstants.getDir(this) + LittleVideoParamConfig.DIR_COMPOSE + mComposeFileName;
        if (mAlivcVideoPublishView == null) {
            initUploadView();
        }
        // Stops the video-server user from being changed while the release runs. uploadFail and
        // the publish success path set it back to true.
        AlivcLittleUserManager.getInstance().setAllowChangeUser(false);

        // The cancel listener is empty, so cancelling the dialog would not stop requests that are
        // already running.
        myProgressDialog = MyProgressDialog.create(this, "视频上传中", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        myProgressDialog.show();

        // The two credential requests run side by side. Each callback stores its credential, sets
        // its flag and calls startUpload only if the other flag is already set. For example, if
        // the video answer arrives first it sees the image flag false and waits, and the later
        // image answer sees the video flag true and starts the upload.
        LittleHttpManager.getInstance().requestImageUploadAuth(
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean success, String msg, LittleHttpResponse.LittleImageUploadAuthResponse res) {
                        if (success) {
                            isImageUploadAuthRequestSuccess = true;
                            mImageUploadAuthInfo = res.data;
                            if (isVideoUploadAuthRequestSuccess) {
                                startUpload();
                            }
                        } else {
                            // A failure clears both flags in uploadFail. If the other request then
                            // succeeds, it sets only its own flag, so no upload starts.
                            uploadFail(msg);
                        }
                    }
                });

        // Video credentials are requested for the kind "video" and for the compose file name just
        // built.
        LittleHttpManager.getInstance().requestDynamicVideoUploadAuth("video", mComposeFileName,
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean success, String msg, LittleHttpResponse.LittleVideoUploadAuthResponse res) {
                        if (success) {
                            isVideoUploadAuthRequestSuccess = true;
                            mVideoUploadAuthInfo = res.data;
                            if (isImageUploadAuthRequestSuccess) {
                                startUpload();
                            }
                        } else {
                            uploadFail(msg);
                        }
                    }
                });
    }

    private void startUpload() {
        // Reached only after both flags are true, so both credential fields are set. The
        // description is read at this moment and handed to the view. The title is sent later, by
        // publish.
        mAlivcVideoPublishView.startUpload(mConfigPath, mComposeOutputPath,
                mVideoUploadAuthInfo.getVideoId(), mVideoUploadAuthInfo.getUploadAddress(),
                mVideoUploadAuthInfo.getUploadAuth(), my_video_release_content.getText().toString(),
                mThumbnailPath, mImageUploadAuthInfo.getImageId(), mImageUploadAuthInfo.getImageURL(),
                mImageUploadAuthInfo.getUploadAddress(), mImageUploadAuthInfo.getUploadAuth());
    }

    /**
     * Clearing both flags lets the next release tap start from a clean state. User switching is
     * allowed again and the dialog closes before the message shows.
     */
    private void uploadFail(String msg) {
        isImageUploadAuthRequestSuccess = false;
        isVideoUploadAuthRequestSuccess = false;
        AlivcLittleUserManager.getInstance().setAllowChangeUser(true);
        myProgressDialog.dismiss();
        ToastUtils.show(msg);
    }

    private void initUploadView() {
        mAlivcVideoPublishView = new AlivcVideoPublishView(this);
        // The view calls these listeners when a credential expires mid-upload. A failed refresh is
        // not acted on here.
        mAlivcVideoPublishView.setOnAuthInfoExpiredListener(new OnAuthInfoExpiredListener() {
            @Override
            public void onImageAuthInfoExpired() {
                // New image credentials come from the same call as the first request, and the view
                // receives the new image id and URL together with the address and auth.
                LittleHttpManager.getInstance().requestImageUploadAuth(
                        new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
                            @Override
                            public void onResponse(boolean success, String msg, LittleHttpResponse.LittleImageUploadAuthResponse res) {
                                if (success) {
                                    mAlivcVideoPublishView.refreshImageUploadAuthInfo(res.data.getImageId(), res.data.getImageURL(),
                                            res.data.getUploadAddress(), res.data.getUploadAuth());
                                }
                            }
                        });
            }

            @Override
            public void onVideoAuthInfoExpired(String videoId) {
                // Video credentials are refreshed for the same videoId, so only the upload address
                // and auth are replaced.
                LittleHttpManager.getInstance().refreshVideoUploadAuth(videoId,
                        new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
                            @Override
                            public void onResponse(boolean success, String msg, LittleHttpResponse.LittleVideoUploadAuthResponse res) {
                                if (success) {
                                    mAlivcVideoPublishView.refreshVideoAuth(res.data.getUploadAddress(), res.data.getUploadAuth());
                                }
                            }
                        });
            }
        });
        mAlivcVideoPublishView.setOnUploadCompleteListener(new OnUploadCompleteListener() {
            @Override
            public void onSuccess(String videoId, String coverUrl, String videoUrl) {
                // A successful upload goes straight to publish with the server's video id and
                // cover URL.
                publish(videoId, coverUrl);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Every upload failure ends in uploadFail with the same fixed retry message.
                uploadFail("上传失败，请重试");
            }
        });
    }

    /**
     * Publishes the uploaded video as a video dynamic with the title, description and the chosen
     * (or located) place.
     */
    private void publish(String videoId, String coverUrl) {
        // The token comes from AlivcLittleUserManager's user info, not from the login model that
        // MyApplication holds.
        String token = AlivcLittleUserManager.getInstance().getUserInfo(this).getToken();
        // The place arguments are the inherited location fields as they were last set; onSelect
        // sets all seven of them. The arguments after latitude are fixed empty or zero values.
        LittleHttpManager.getInstance().videoDynamicPublish(token, videoId, coverUrl,
                my_video_release_title.getText().toString(), my_video_release_content.getText().toString(),
                province, city, district, housingEstate, address, longitude, latitude, "", 0f, 0L, 0, "",
                new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittlePublishResponse>() {
                    @Override
                    public void onResponse(boolean success, String msg, LittleHttpResponse.LittlePublishResponse res) {
                        if (success) {
                            // The same resets as in uploadFail run here before the screen closes.
                            isImageUploadAuthRequestSuccess = false;
                            isVideoUploadAuthRequestSuccess = false;
                            AlivcLittleUserManager.getInstance().setAllowChangeUser(true);
                            myProgressDialog.dismiss();
                            ToastUtils.show("上传成功");
                            // The video lists (tab 1, tab 4, my videos) refresh on this event.
                            EventBus.getDefault().post("VideoListRefresh");
                            // The screen closes only on success. On failure it stays open, so the
                            // user can tap release again.
                            finish();
                        } else {
                            uploadFail("上传失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void backPoiSearch() {
        my_video_release_position.setText(housingEstate);
    }

    @Override
    public void onSelect(PoiItem poiItem) {
        // All seven location fields are overwritten from the chosen place. district takes the
        // administrative area name from getAdName, and the coordinates come from getLatLonPoint,
        // which is dereferenced without a null check.
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getSnippet();
        longitude = poiItem.getLatLonPoint().getLongitude();
        latitude = poiItem.getLatLonPoint().getLatitude();
        // The place title becomes both housingEstate and the label, so publish sends the name the
        // user saw.
        housingEstate = poiItem.getTitle();
        my_video_release_position.setText(housingEstate);
    }
}
