/*
 * Shows the logged-in user's profile, read from the app-wide login model, and lets the user change
 * it. Text fields are edited in ModifyInfoFragment or CodeFragment overlays added over the whole
 * content area. The head picture follows its own path. A bottom dialog leads to the camera
 * (request 102) or the album (request 101), then a square crop into cropFile (Crop.REQUEST_CROP),
 * then a multipart upload. A successful upload replaces the stored user and posts "refresh_head"
 * on EventBus. initView is the one place that renders the screen, and it runs again after the
 * listener callback, the upload and that event.
 */
package com.telvoro.fitness.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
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
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.activity.util.PhotoActivity;
import com.telvoro.fitness.ui.dialog.IOSBottomDialog;
import com.telvoro.fitness.ui.fragment.CodeFragment;
import com.telvoro.fitness.ui.fragment.ModifyInfoFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.FileUtil;
import com.telvoro.fitness.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telvoro.fitness.http.API;

/**
 * Being the ModifyInfoFragment listener means onInitView is how an edit overlay asks this screen
 * to re-render.
 */
public class PersonalInfoActivity extends BaseActivity implements ModifyInfoFragment.OnModifyInfoFragmentListener {
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.personal_info_head)
    RoundImageView personal_info_head;
    @BindView(R.id.personal_info_name)
    TextView personal_info_name;
    @BindView(R.id.personal_info_number)
    TextView personal_info_number;
    @BindView(R.id.personal_info_address)
    TextView personal_info_address;
    @BindView(R.id.personal_info_school)
    TextView personal_info_school;
    @BindView(R.id.personal_info_code_next)
    ImageView personal_info_code_next;
    @BindView(R.id.personal_info_number_layout)
    RelativeLayout personal_info_number_layout;

    /**
     * Rebuilt on each initView call, so the field always holds the dialog from the latest render.
     */
    private IOSBottomDialog photoDialog;

    /**
     * Cached by initView so the name overlay opens with the current value.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding has to come before initView, which writes to the bound views right away.
        ButterKnife.bind(this);
        // The screen was recreated while the camera or the crop screen was open: their files are
        // still the ones its result is about.
        if (savedInstanceState != null) {
            localTempImgFileName = (File) savedInstanceState.getSerializable("localTempImgFileName");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
        // Registered from onCreate until onDestroy, so onEventMainThread also runs for events this
        // activity posts itself.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Either file may still be null here, if the camera or crop screen was never opened;
        // onCreate restores the null as well.
        outState.putSerializable("localTempImgFileName", localTempImgFileName);
        outState.putSerializable("cropFile", cropFile);
    }

    /**
     * Reads each value straight from MyApplication's login model, so a user with a null school
     * list would fail at the loop below.
     */
    private void initView() {
        common_head_title.setText("个人信息");
        Common.setImageHead(this, MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), personal_info_head);
        name = MyApplication.getInstance().getLoginUserInfoModel().getUser().getName();
        personal_info_name.setText(name);
        personal_info_number.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getRegistrationNumber());
        personal_info_address.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate());
        // Each entry's school, grade and classStr are joined with no separator, and entries are
        // joined by one space; entries ("A","3","2") and ("B","1","4") give "A32 B14", and an
        // empty list gives "".
        String schoolStr = "";
        for (int i = 0; i < MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().size(); i++) {
            if (i == 0) {
                schoolStr += MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool() +
                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade() +
                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
            } else {
                schoolStr += " " + MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getSchool() +
                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getGrade() +
                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(i).getClassStr();
            }
        }
        personal_info_school.setText(schoolStr);
        // An isEditRn of 0 shows the arrow and makes the number row clickable; any other value
        // hides the arrow and disables the row. This works because binding already ran: setting a
        // click listener marks a view clickable, and this later call overrides that.
        if (MyApplication.getInstance().getLoginUserInfoModel().getUser().getIsEditRn() == 0) {
            personal_info_code_next.setVisibility(View.VISIBLE);
            personal_info_number_layout.setClickable(true);
        } else {
            personal_info_code_next.setVisibility(View.GONE);
            personal_info_number_layout.setClickable(false);
        }
        // Choice 0 runs requestTakePhoto and choice 1 runs requestTakePic; any other value does
        // nothing.
        photoDialog = new IOSBottomDialog.Builder(this, new IOSBottomDialog.OnBottomDialogListener() {
            @Override
            public void onBottomDialogListener(int choice) {
                switch (choice) {
                    case 0:
                        requestTakePhoto();
                        break;
                    case 1:
                        requestTakePic();
                        break;
                }
            }
        }).setStrFirst("拍照上传").setStrSecond("手机相册选取").create();
    }

    @OnClick({R.id.common_head_back, R.id.personal_info_head_layout, R.id.personal_info_name_layout, R.id.personal_info_number_layout,
            R.id.personal_info_code_layout, R.id.personal_info_address_layout, R.id.personal_info_school_layout, R.id.personal_info_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.personal_info_head_layout:
                photoDialog.show();
                break;
            case R.id.personal_info_name_layout:
                // Overlay types 1 to 4 are name, number, address and school. Only the name overlay
                // gets the current value. Each overlay is added under the tag "ModifyInfoFragment"
                // with no back-stack entry.
                ModifyInfoFragment nameFragment = ModifyInfoFragment.getInstance(1, name);
                nameFragment.setOnModifyInfoFragmentListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, nameFragment, "ModifyInfoFragment").commit();
                break;
            case R.id.personal_info_number_layout:
                ModifyInfoFragment numberFragment = ModifyInfoFragment.getInstance(2);
                numberFragment.setOnModifyInfoFragmentListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, numberFragment, "ModifyInfoFragment").commit();
                break;
            case R.id.personal_info_code_layout:
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, CodeFragment.getInstance(), "CodeFragment").commit();
                break;
            case R.id.personal_info_address_layout:
                ModifyInfoFragment addressFragment = ModifyInfoFragment.getInstance(3);
                addressFragment.setOnModifyInfoFragmentListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, addressFragment, "ModifyInfoFragment").commit();
                break;
            case R.id.personal_info_school_layout:
                ModifyInfoFragment schoolFragment = ModifyInfoFragment.getInstance(4);
                schoolFragment.setOnModifyInfoFragmentListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, schoolFragment, "ModifyInfoFragment").commit();
                break;
            case R.id.personal_info_head:
                // Opens PhotoActivity on the original head picture at index 0 with IsModify set.
                // The shared-element transition links the round head view under the name "CONTENT"
                // and starts from AppManager's current activity.
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("photoIndex", 0);
                intent.putExtra("imgUrlList", MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic());
                intent.putExtra("IsModify", true);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        AppManager.getAppManager().currentActivity(), new Pair<View, String>(personal_info_head, "CONTENT"));
                ActivityCompat.startActivity(AppManager.getAppManager().currentActivity(), intent, compat.toBundle());
                break;
        }
    }

    /**
     * Must still point at the file given to the camera as EXTRA_OUTPUT when result 102 arrives;
     * kept in the saved state for that.
     */
    private File localTempImgFileName;

    /**
     * Makes the image folder, creates an empty file named by the current millisecond time and
     * hands it to the camera under request 102. A NullPointerException while building the paths
     * ends in a toast instead of a camera launch.
     */
    @Override
    protected void showTakePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                //防止文件夹不存在
                File imgDir = new File(FileUtil.getSDPath() + File.separator + "zulixue");
                if (!imgDir.exists()) {
                    imgDir.mkdirs();
                } else if (!imgDir.isDirectory()) {
                    if (imgDir.canWrite()) {
                        imgDir.delete();
                        imgDir.mkdirs();
                    }
                }
                // If the time in milliseconds is 12345, the file is <SD path>/zulixue/12345.jpg;
                // result 102 later reads this exact field.
                localTempImgFileName = new File(FileUtil.getSDPath() + File.separator + "zulixue" + File.separator + new Date().getTime() + ".jpg");
                if (!localTempImgFileName.exists()) {
                    try {
                        localTempImgFileName.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // From Android N on, the file is shared as a content URI from the package's
                // ".fileProvider" authority, with read and write granted to the camera; earlier
                // versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        ContentValues contentValues = new ContentValues(1);
                        //设置媒体类型
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.Images.Media.DATA, localTempImgFileName.getAbsolutePath());//图片地址
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", localTempImgFileName);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//照相机的Action
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (uri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        }
                        startActivityForResult(intent, 102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(localTempImgFileName);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 102);
                }
            } catch (NullPointerException npe) {
                ToastUtils.show("读取存储路径失败");
            }
        } else {
            ToastUtils.show("没有可用存储卡");
        }
    }

    @Override
    protected void showTakePic() {
        // The album pick returns a content URI in the result data, which case 101 hands straight
        // to the crop screen.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    /**
     * The crop destination, kept until the crop result arrives so that exact file is uploaded
     * (also in the saved state).
     */
    File cropFile;
    /**
     * Where the crop screen writes; it is a content URI on N and later and a file URI before, and
     * it always points at cropFile.
     */
    private Uri outputUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled crop never uploads and cropFile
        // keeps its last value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    cropFile = new File(FileUtil.getSDPath() + File.separator + "zulixue" + File.separator + new Date().getTime() + ".jpg");
                    // The folder is made by the camera; a picture from the album may come first.
                    cropFile.getParentFile().mkdirs();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cropFile);
                    } else {
                        outputUri = Uri.fromFile(cropFile);
                    }
                    Crop.of(data.getData(), outputUri).asSquare().start(this);
                    break;
                case 102:
                    // The camera output is passed on as a file URI to localTempImgFileName on
                    // every Android version, unlike the crop destination below.
                    Uri cameraUri = Uri.fromFile(localTempImgFileName);
                    cropFile = new File(FileUtil.getSDPath() + File.separator + "zulixue" + File.separator + new Date().getTime() + ".jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cropFile);
                    } else {
                        outputUri = Uri.fromFile(cropFile);
                    }
                    Crop.of(cameraUri, outputUri).asSquare().start(this);
                    break;
                // By now the crop screen has written into cropFile through outputUri, so the file
                // itself is uploaded.
                case Crop.REQUEST_CROP:
                    uploadImage(cropFile);
                    break;
            }
        }
    }

    /**
     * Posts the token as a header and userId plus the image as form parts. The response is parsed
     * as CommonResponse<LoginUserInfoModel>, and its message is toasted whatever the code is.
     */
    private void uploadImage(File file) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("file", file);
        HttpRequest.post(API.post_updateHeadPic, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse<LoginUserInfoModel>>() {
                }.getType());
                ToastUtils.show(commonResponse.getMeta().getMsg());
                // Only code 1000 swaps in the returned user and re-renders; any other code leaves
                // the screen as it was.
                if (commonResponse.getMeta().getCode() == 1000) {
                    MyApplication.getInstance().getLoginUserInfoModel().setUser(commonResponse.getData().getUser());
                    initView();
                    // Other subscribers re-read the head picture too. This activity is registered
                    // as well, so it runs initView a second time.
                    EventBus.getDefault().post("refresh_head");
                }
            }
        });
    }

    /**
     * Runs on the main thread because initView touches views; any string other than "refresh_head"
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String spot) {
        if ("refresh_head".equals(spot)) {
            initView();
        }
    }

    /**
     * Re-renders from the login model, which an edit overlay is expected to have updated.
     */
    @Override
    public void onInitView() {
        initView();
    }
}
