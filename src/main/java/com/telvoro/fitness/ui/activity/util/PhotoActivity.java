/*
 * Full-screen photo viewer that pages through image URLs passed in the launching Intent, with a
 * like count and toggle for each picture. It can also save the current picture or replace the
 * user's head picture. initView parses the Intent extras into parallel lists, builds two bottom
 * dialogs and calls initData, which fills the ViewPager with one PhotoView per URL. The field
 * index follows the selected page, and setLike and setUnLike update that position once the server
 * answers. A camera or album image goes through onActivityResult to a square crop and then to
 * uploadImage, which rebuilds the pager around the returned head picture.
 */
package com.telvoro.fitness.ui.activity.util;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.dialog.IOSBottomDialog;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.FileUtil;
import com.telvoro.fitness.view.StrokeTextView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import com.telvoro.fitness.http.API;

public class PhotoActivity extends BaseActivity {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call.
     */
    @BindView(R.id.photo_img)
    PhotoView photo_img;
    @BindView(R.id.photo_pager)
    ViewPager photo_pager;
    @BindView(R.id.photo_index)
    TextView photo_index;
    @BindView(R.id.photo_collection_layout)
    LinearLayout photo_collection_layout;
    @BindView(R.id.photo_more)
    ImageView photo_more;
    @BindView(R.id.photo_collection)
    ImageView photo_collection;
    @BindView(R.id.photo_collection_num)
    StrokeTextView photo_collection_num;
    /**
     * Has a single action, saving the current picture, and is shown on a long press of a page or
     * of the pager.
     */
    private IOSBottomDialog photoDialog;
    /**
     * Offers camera (button 0) or album (button 1) as the source of a new head picture; it opens
     * from photo_more, which is visible only when IsModify is set.
     */
    private IOSBottomDialog headPicDialog;

    /**
     * Parallel lists parsed from Intent extras by Common.subStr; every method reads them at the
     * same position for one picture, and each stays null when its extra is absent.
     */
    private List<String> imageURLList;
    /**
     * Holds "0" for not liked; any other value is treated as liked by the toggle and icon code.
     */
    private List<String> isLikeList;
    /**
     * Counts kept as decimal strings; setLike and setUnLike parse them, add or subtract one and
     * store the result back.
     */
    private List<String> likeCountList;
    private List<String> imgIdList;
    /**
     * Shared with MyViewPagerAdapter, which keeps this same list, so it must be emptied before
     * initViewPager runs again or old pages stay in front.
     */
    private ArrayList<View> pageList = new ArrayList<>();
    /**
     * 0-based selected page: it starts from the photoIndex extra, or 0 when that extra is missing,
     * and onPageSelected keeps it current.
     */
    private int index;
    /**
     * Camera output file created in showTakePhoto and read again when the request-102 result
     * arrives.
     */
    private File localTempImgFileName;
    private Uri outputUri;
    /**
     * Crop destination, set before a crop starts and uploaded when Crop.REQUEST_CROP returns OK.
     */
    File cropFile;
    private boolean isDownload = true;
    private boolean isModify = false;
    /**
     * Picks what showTakePic does: true opens the album picker, false saves the current picture.
     */
    private boolean isPic = false;
    /**
     * Picasso holds a Target only weakly, so the one saving a picture is kept here until it loads.
     */
    private Target target;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_photo);
        setStatusBar(2, false);
        // Binding must come after setContentView and before initView, which uses the bound views
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // The screen has no edit views, so the list of ids is empty.
        return new int[0];
    }

    @OnClick({R.id.photo_back, R.id.photo_collection_layout, R.id.photo_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_back:
                onBackPressed();
                break;
            case R.id.photo_collection_layout:
                // The toggle reads the pager's current item: "0" sends a like, anything else an
                // unlike. Example: on item 2 with isLikeList.get(2) equal to "0",
                // setLike(imgIdList.get(2)) is posted.
                if (isLikeList.get(photo_pager.getCurrentItem()).equals("0")) {
                    setLike(imgIdList.get(photo_pager.getCurrentItem()));
                } else {
                    setUnLike(imgIdList.get(photo_pager.getCurrentItem()));
                }
                break;
            case R.id.photo_more:
                // Reached only when photo_more is visible, which initView allows just for
                // IsModify.
                headPicDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Adapter over a fixed list of prebuilt page views. instantiateItem attaches the view at a
     * position and returns that view as the page key, so isViewFromObject is a plain identity test
     * and destroyItem only detaches the view again.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> datas;


        public MyViewPagerAdapter(ArrayList<View> lists) {
            datas = lists;
        }

        // 页卡总数
        @Override
        public int getCount() {
            return datas.size();
        }

        // 用来判断View与返回的Key是否是同一个值
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 实例化一个页卡
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }

        // 销毁一个页卡
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(datas.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        // From Lollipop on, the window background is made fully transparent before
        // finishAfterTransition, so the window paints nothing opaque while the exit transition
        // plays. Older versions have no activity transitions and simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.parseColor("#00FFFFFF"));// 设置透明
            colorDrawable.setAlpha(0);// 设置透明度
            getWindow().setBackgroundDrawable(colorDrawable);
            finishAfterTransition();
        } else {
            finish();
        }

    }

    private void initView() {
        // A missing photoIndex leaves index at its default of 0.
        if (getIntent().getIntExtra("photoIndex", -1) != -1) {
            index = getIntent().getIntExtra("photoIndex", -1);
        }
        if (getIntent().getStringExtra("imgUrlList") != null) {
            imageURLList = Common.subStr(getIntent().getStringExtra("imgUrlList"));
        }
        if (getIntent().getStringExtra("isLikeList") != null) {
            isLikeList = Common.subStr(getIntent().getStringExtra("isLikeList"));
        }
        if (getIntent().getStringExtra("likeCountList") != null) {
            likeCountList = Common.subStr(getIntent().getStringExtra("likeCountList"));
        }
        if (getIntent().getStringExtra("imgIdList") != null) {
            imgIdList = Common.subStr(getIntent().getStringExtra("imgIdList"));
        }

        // Only with IsModify true can the user reach headPicDialog.
        isModify = getIntent().getBooleanExtra("IsModify", false);
        if (isModify) {
            photo_more.setVisibility(View.VISIBLE);
        } else {
            photo_more.setVisibility(View.GONE);
        }
        //底部弹出框
        photoDialog = new IOSBottomDialog.Builder(this, new IOSBottomDialog.OnBottomDialogListener() {
            @Override
            public void onBottomDialogListener(int num) {
                switch (num) {
                    case 0:
                        // isPic false makes showTakePic save the picture at the current page
                        // instead of opening the album picker.
                        isPic = false;
                        requestTakePic();
                        break;
                }
            }
        }).setStrFirst("保存图片").create();
        //底部弹出框
        headPicDialog = new IOSBottomDialog.Builder(this, new IOSBottomDialog.OnBottomDialogListener() {
            @Override
            public void onBottomDialogListener(int num) {
                switch (num) {
                    case 0:
                        // Button 0 of headPicDialog: camera source for a new head picture.
                        requestTakePhoto();
                        break;
                    case 1:
                        // isPic true makes showTakePic open the album picker for request 101.
                        isPic = true;
                        requestTakePic();
                        break;
                }

            }
        }).setStrFirst("拍照上传").setStrSecond("手机相册选取").create();

        // initData sets the adapter and moves the pager to index, so the getCurrentItem call below
        // returns index.
        initData();
        // The counter is 1-based: index 0 of five URLs shows "1/5".
        photo_index.setText(index + 1 + "/" + imageURLList.size());
        // The like layout is shown only when all four lists were supplied.
        if (imageURLList == null || isLikeList == null || likeCountList == null || imgIdList == null){
            photo_collection_layout.setVisibility(View.GONE);
        } else {
            photo_collection_layout.setVisibility(View.VISIBLE);
        }
        // Stops before reading like data when index lies past either list, for example index 3
        // with a count list of size 3.
        if (likeCountList == null || index >= likeCountList.size() || isLikeList == null || index >= isLikeList.size()){
            return;
        }
        photo_collection_num.setText(likeCountList.get(index));
        // Icon and text colour follow the like flag: "0" gives the _false icon and white text, any
        // other value gives the _true icon and the highlight colour.
        if (isLikeList.get(photo_pager.getCurrentItem()).equals("0")) {
            photo_collection.setImageResource(R.drawable.video_player_collection_false);
            photo_collection_num.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            photo_collection.setImageResource(R.drawable.video_player_collection_true);
            photo_collection_num.setTextColor(Color.parseColor("#FE3669"));
        }
    }

    /**
     * Makes a timestamped .jpg in the "zulixue" folder on external storage and asks a camera app
     * to write to it, with request code 102.
     */
    @Override
    protected void showTakePhoto() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有存储卡
            try {
                File imgDir = new File(FileUtil.getSDPath()
                        + File.separator + "zulixue");
                if (!imgDir.exists()) {
                    imgDir.mkdirs();
                } else {
                    // If a plain file has taken the folder's name, it is swapped for a directory,
                    // but only when it is writable; otherwise it is left as it is.
                    if (!imgDir.isDirectory()) { // 有可能同名的是一个文件
                        if (imgDir.canWrite()) { // 可写的才是删除
                            imgDir.delete();
                            imgDir.mkdirs();
                        }
                    }
                }
                localTempImgFileName = new File(FileUtil
                        .getSDPath()
                        + File.separator
                        + "zulixue"
                        + File.separator
                        + new Date().getTime() + ".jpg");
                if (!localTempImgFileName.exists()) {
                    try {
                        localTempImgFileName.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.Images.Media.DATA, localTempImgFileName
                                .getAbsolutePath());
                        Uri outputFileUri = FileProvider.getUriForFile(
                                PhotoActivity.this, getPackageName() + ".fileProvider",
                                localTempImgFileName);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (outputFileUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        }
                        startActivityForResult(intent,102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri outputFileUri = Uri.fromFile(localTempImgFileName);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(intent, 102);
                }
            } catch (NullPointerException e) {
                ToastUtils.show("读取存储路径失败");
            }

        } else {
            ToastUtils.show("没有可用存储卡");
        }
    }

    @Override
    protected void showTakePic() {
        if (isPic) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request 101 returns the chosen image's URI to onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            download();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, picker or crop does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album pick: the chosen image is cropped square into a new timestamped file,
                // whose URI comes from the FileProvider on N and later.
                case 101:
                    cropFile = new File(FileUtil.getSDPath()
                            + File.separator + "zulixue" + File.separator
                            + new Date().getTime() + ".jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(
                                PhotoActivity.this, getPackageName() + ".fileProvider",
                                cropFile);
                    } else {
                        outputUri = Uri.fromFile(cropFile);
                    }
                    Crop.of(data.getData(), outputUri).asSquare().start(PhotoActivity.this);
                    break;
                // Crop finished: uploads the file that case 101 or 102 chose as the crop target,
                // so cropFile must still hold that value.
                case Crop.REQUEST_CROP:
                    uploadImage(cropFile);
                    break;
                // Camera shot: the photo in localTempImgFileName is the crop source and a new file
                // is the target, so the camera file itself stays unchanged.
                case 102:
                    Uri outputFileUri = Uri.fromFile(localTempImgFileName);
                    cropFile = new File(FileUtil.getSDPath()
                            + File.separator + "zulixue" + File.separator
                            + new Date().getTime() + ".jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(
                                PhotoActivity.this, getPackageName() + ".fileProvider",
                                cropFile);
                    } else {
                        outputUri = Uri.fromFile(cropFile);
                    }
                    Crop.of(outputFileUri, outputUri).asSquare().start(PhotoActivity.this);
                    break;
            }
        }
    }

    /**
     * Posts the cropped file, user id and token to API.post_updateHeadPic. The server message is
     * toasted for every reply. Only on code 1000 is the stored user replaced, the pager rebuilt
     * around the new original head picture and "refresh_head" posted on the default EventBus.
     */
    private void uploadImage(File imgFile) {
        final RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("file", imgFile);
        HttpRequest.post(API.post_updateHeadPic, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<LoginUserInfoModel> response = Common.getGson().fromJson(content, new TypeToken<CommonResponse<LoginUserInfoModel>>() {
                }.getType());
                ToastUtils.show(response.getMeta().getMsg());
                if (response.getMeta().getCode() == 1000) {
                    MyApplication.getInstance().getLoginUserInfoModel().setUser(response.getData().getUser());
                    // After this the URL list holds a single entry, so the rebuilt pager has one
                    // page.
                    imageURLList.clear();
                    imageURLList.add(MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic());
                    // Emptied first because initViewPager appends to pageList.
                    pageList.clear();
                    initViewPager();
                    EventBus.getDefault().post("refresh_head");
                }
            }
        });
    }

    private void initData() {
        // Every picture is shown through the pager, so the single photo_img view stays hidden.
        photo_img.setVisibility(View.GONE);
        photo_pager.setVisibility(View.VISIBLE);
        initViewPager();
    }

    /**
     * Builds one PhotoView per URL and loads it with Picasso. A tap calls onBackPressed through
     * ViewBackClickListener, and a long press opens photoDialog. The pager itself gets the same
     * close and long-press behaviour.
     */
    private void initViewPager() {
        for (int i = 0; i < imageURLList.size(); i++) {
            PhotoView mPhotoView = new PhotoView(this);
            mPhotoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            Picasso.with(this).load(imageURLList.get(i)).into(mPhotoView);
            mPhotoView.setOnClickListener(new ViewBackClickListener(PhotoActivity.this));
            // Once a picture is shown, PhotoView hands a tap only to its tap listener, not as a click.
            mPhotoView.setOnViewTapListener((view, x, y) -> view.performClick());
            mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    photoDialog.show();
                    return true;
                }
            });
            pageList.add(mPhotoView);
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(pageList);
        // Keeps up to four pages on each side of the current one attached, so nearby pictures stay
        // loaded while swiping.
        photo_pager.setOffscreenPageLimit(4);
        photo_pager.setAdapter(myViewPagerAdapter);
        // Comes after setAdapter, because the pager can only move to index once it has pages.
        photo_pager.setCurrentItem(index);
        photo_pager.setOnClickListener(new PagerBackClickListener(PhotoActivity.this));
        photo_pager.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                photoDialog.show();
                return true;
            }
        });

        photo_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index equal to the shown page, since setLike and setUnLike write their
                // results at index.
                index = position;
                photo_index.setText(index + 1 + "/" + imageURLList.size());
                // Same bounds check as in initView, so a page beyond the like lists only updates
                // the counter.
                if (likeCountList == null || position >= likeCountList.size() || isLikeList == null || position >= isLikeList.size()){
                    return;
                }
                photo_collection_num.setText(likeCountList.get(position));
                if (isLikeList.get(photo_pager.getCurrentItem()).equals("0")) {
                    photo_collection.setImageResource(R.drawable.video_player_collection_false);
                    photo_collection_num.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    photo_collection.setImageResource(R.drawable.video_player_collection_true);
                    photo_collection_num.setTextColor(Color.parseColor("#FE3669"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 下载图片
     */
    private void download() {
        // Uses the URL at the pager's current position.
        download(imageURLList.get(photo_pager.getCurrentItem()));
    }

    /**
     * 下载图片
     *
     * @param url 下载路径
     */
    private void download(String url) {

        target = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                //创建图片
                String imageName = System.currentTimeMillis() + ".jpg";
                // Named after the current time in milliseconds and placed by FileUtil.getDCIMFile
                // under PATH_PHOTOGRAPH.
                File file = FileUtil.getDCIMFile(FileUtil.PATH_PHOTOGRAPH, imageName);

                try {
                    //写入到文件，压缩格式为png
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //通知系统刷新媒体库
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                // This line and the media scan run even when the write above threw, since the
                // catch only prints the trace.
                ToastUtils.show("图片下载至:" + file);
            }
        };
        // Picasso delivers the bitmap to the target on the main thread, so the file write runs
        // there.
        Picasso.with(this).load(url).into(target);
    }

    /**
     * Posts a like for the picture id to API.post_savePicLike. On code 1000 it marks index as
     * liked, raises its count by one (for example "12" becomes "13") and redraws the icon; any
     * other code only shows the server message.
     */
    private void setLike(String id) {
        final RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("picId", id);
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.post(API.post_savePicLike, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse response = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                if (response.getMeta().getCode() == 1000) {
                    isLikeList.set(index, "1");
                    // A count that is not a decimal integer makes parseInt throw inside this
                    // callback.
                    likeCountList.set(index, (Integer.parseInt(likeCountList.get(index)) + 1) + "");
                    photo_collection_num.setText(likeCountList.get(index));

                    if (isLikeList.get(photo_pager.getCurrentItem()).equals("0")) {
                        photo_collection.setImageResource(R.drawable.video_player_collection_false);
                        photo_collection_num.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        photo_collection.setImageResource(R.drawable.video_player_collection_true);
                        photo_collection_num.setTextColor(Color.parseColor("#FE3669"));
                    }

                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                }
            }
        });
    }

    /**
     * Mirror of setLike against API.post_removePicLike: on code 1000 it stores "0" at index and
     * lowers the count by one, for example "13" to "12".
     */
    private void setUnLike(String id) {
        final RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("picId", id);
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.post(API.post_removePicLike, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse response = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                if (response.getMeta().getCode() == 1000) {
                    isLikeList.set(index, "0");
                    // As in setLike, parseInt throws if the stored count is not a decimal integer.
                    likeCountList.set(index, (Integer.parseInt(likeCountList.get(index)) - 1) + "");
                    photo_collection_num.setText(likeCountList.get(index));

                    if (isLikeList.get(photo_pager.getCurrentItem()).equals("0")) {
                        photo_collection.setImageResource(R.drawable.video_player_collection_false);
                        photo_collection_num.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        photo_collection.setImageResource(R.drawable.video_player_collection_true);
                        photo_collection_num.setTextColor(Color.parseColor("#FE3669"));
                    }

                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                }
            }
        });
    }

}
