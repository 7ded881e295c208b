/*
 * Gates camera, video, gallery and location actions behind runtime permissions, and for location
 * it fetches one AMap position followed by a nearby POI search. Each requestXxx call records the
 * kind of request in requestType and hands off to BaseFragmentPermissionsDispatcher. The
 * rationale, denial and never-ask-again callbacks read requestType to pick their message and, for
 * location, to report failure through backLocationFail. Once location is granted, showTakeLocation
 * starts the client, and the listener stores latLonPoint and calls backLocation, which runs
 * search. The first POI found overwrites the public place fields before backPoiSearch is called,
 * and subclasses override these show and back hooks.
 */
package com.telvoro.fitness.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telvoro.fitness.R;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.IsGpsWork;
import com.telvoro.fitness.util.KeyBoardUtils;
import com.hjq.toast.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Fragment
 * -------------------------------------------
 * <p>
 * runtime permission
 * 申请运行时权限，主要使用到运行时权限框架
 * PermissionDispatcher
 * 里面包含各种权限申请，有权限的回调、申请权限的提示框等。
 */
@RuntimePermissions
public abstract class BaseFragment extends Fragment implements HttpCycleContext {
    /**
     * 10
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * 20
     */
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * 100
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * The key is built from the instance's hash code, so tasks tagged by this fragment are told
     * apart from those of other fragments. onStop passes it to removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Records which action the last request was for: 1 is photo, 2 video, 3 gallery pick and 4
     * location. The permission callbacks are shared by all four actions, so they read this field
     * to know which message to show. It starts at 1.
     */
    protected int requestType = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        //managerKey 这个 key 就是你在请求时设置的 Tag 值
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        super.onStop();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    /**
     * 点击back键执行
     *
     * @return
     */
    public boolean onBackPressed() {
        // Removes this fragment with slide animations and returns true to report the back press as
        // handled. commit only schedules the transaction, so the removal happens later on the main
        // thread.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.right_out)//监听动画效果
                .remove(this)
                .commit();
        return true;
    }

    /**
     * 拍照
     */
    protected void showTakePhoto() {

    }

    /**
     * 录视频
     */
    protected void showTakeVideo() {

    }

    /**
     * 从相册选取图片
     */
    protected void showTakePic() {

    }

    /**
     * 定位获取经纬度
     */
    protected void showTakeLocation() {
        // This is the only show hook that does something by default: it starts the location
        // client. A subclass that overrides it without calling super never fetches a position.
        getCurrentLocationLatLng();
    }

    /**
     * 定位返回的
     */
    protected void backLocation() {
        // By default this chains the location fix into the nearby search. latLonPoint is set just
        // before the listener calls this hook.
        search();
    }

    /**
     * 定位失败的
     */
    protected void backLocationFail() {

    }

    /**
     * 周边搜索返回
     */
    protected void backPoiSearch() {

    }

    /**
     * Each request sets requestType before dispatching. That way the permission callbacks, and the
     * location check in onRequestPermissionsResult, see which kind of request this is.
     */
    public void requestTakePhoto() {
        requestType = 1;
        BaseFragmentPermissionsDispatcher.takePhotoWithCheck(this);
    }

    public void requestTakeVideo() {
        requestType = 2;
        BaseFragmentPermissionsDispatcher.takeVideoWithCheck(this);
    }

    public void requestTakePic() {
        requestType = 3;
        BaseFragmentPermissionsDispatcher.takePicWithCheck(this);
    }

    public void requestTakeLocation() {
        requestType = 4;
        BaseFragmentPermissionsDispatcher.takeLocationWithCheck(this);
    }

    /**
     * The dispatcher calls this once the listed permissions are held. The list matches
     * PERMISSION_TAKEPHOTO in BaseFragmentPermissionsDispatcher.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void takePhoto() {
        showTakePhoto();
    }

    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void takeVideo() {
        showTakeVideo();
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void takePic() {
        showTakePic();
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void takeLocation() {
        showTakeLocation();
    }

    /**
     * One rationale dialog covers all six permissions. It cannot be cancelled, so the user must
     * press a button: the positive one proceeds with the request and the negative one cancels it.
     */
    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForRecord(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing the location rationale reports failure before cancelling, so
                        // the subclass can fall back to the default place.
                        if (requestType == 4) {
                            backLocationFail();
                        }
                        request.cancel();
                    }
                })
                .setCancelable(false);

        // requestType chooses the text. A value outside 1 to 4 leaves the dialog with no message.
        switch (requestType) {
            case 1:
                builder.setMessage("应用将要申请拍照和手机存储权限");
                break;
            case 2:
                builder.setMessage("应用将要申请录像和录音权限");
                break;
            case 3:
                builder.setMessage("应用将要申请手机存储权限");
                break;
            case 4:
                builder.setMessage("应用将要申请定位权限");
                break;
        }

        builder.show();
    }

    /**
     * For a location request, a denial also reports failure through backLocationFail. Every kind
     * of request shows the same toast.
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRecordDenied() {
        if (requestType == 4) {
            backLocationFail();
        }

        ToastUtils.show("由于您拒绝了权限,部分功能使用将受到限制");
    }

    /**
     * Both buttons call backLocationFail whatever requestType is. The positive button also opens
     * the prompt that leads to this app's settings page.
     */
    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void onRecordNeverAskAgain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backLocationFail();
                        showPermissionDialog();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backLocationFail();
                        dialog.cancel();
                    }
                })
                .setCancelable(false);

        switch (requestType) {
            case 1:
                builder.setMessage("您已经禁止了拍照和手机存储权限,部分功能使用将受到限制");
                break;
            case 2:
                builder.setMessage("您已经禁止了录像和录音权限,部分功能使用将受到限制");
                break;
            case 3:
                builder.setMessage("您已经禁止了手机存储权限,部分功能使用将受到限制");
                break;
            case 4:
                builder.setMessage("您已经禁止了定位权限,部分功能使用将受到限制");
                break;
        }

        builder.show();
    }

    /**
     * The dispatcher runs the action when the grants are verified. After that, and for location
     * only, failure is reported when both fine and coarse location come back denied. Indexes 0 and
     * 1 follow the order of PERMISSION_TAKELOCATION, and the length check stops an empty or
     * one-element array from being indexed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseFragmentPermissionsDispatcher.onRequestPermissionsResult(BaseFragment.this, requestCode, grantResults);
        if (requestType == 4 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                backLocationFail();
            }
        }
    }

    /**
     * Asks before opening this app's system details screen. The first call creates the dialog and
     * caches it in openAppDetDialog. Later calls build a new builder but reuse that cached dialog,
     * and they skip show while it is already visible, so repeated taps don't stack dialogs.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.app_name) + "将要请求权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI selects this app's own details page.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    private AMapLocationClient mLocationClient = null;
    /**
     * Listener for the location client, which stops the client after any callback, so its periodic
     * updates yield one handled fix until onStart restarts it. If location is judged off, it
     * reports failure for a location request and shows the fallback hint.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (!IsGpsWork.isGpsEnabled(getActivity())) {
                // isFirst is only ever cleared here, so the hint appears at most once per fragment
                // instance.
                if (isFirst) {
                    isFirst = false;
                    if (requestType == 4) {
                        backLocationFail();
                    }

                    informationHintsDialog = InformationHintsDialog.getInstance();
                    informationHintsDialog.setContent("提示");
                    informationHintsDialog.setHintInformation("由于您未开启定位，我们将使用广州市天河区示例小区作为您的城市");
                    informationHintsDialog.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                        @Override
                        public void onConfirmClick() {
                            informationHintsDialog.dismiss();
                        }
                    });
                    informationHintsDialog.setCancelOnclickListener("去开启", new InformationHintsDialog.OnCancelOnclickListener() {
                        @Override
                        public void onCancelClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system location settings and expects a result under
                            // PRIVATE_CODE.
                            startActivityForResult(intent, PRIVATE_CODE);
                            informationHintsDialog.dismiss();
                        }
                    });
                    informationHintsDialog.show(getFragmentManager(), "InformationHintsDialog");
                }

                // Stops the client on this path too, so it does not keep firing every interval
                // while location is off.
                mLocationClient.stopLocation();
            } else {
                if (amapLocation != null) {
                    // Error code 0 means success. Only then is latLonPoint replaced and
                    // backLocation run. On an error the search never starts, and latLonPoint keeps
                    // its earlier value, which is null before the first fix.
                    if (amapLocation.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
                        //定位成功回调信息，设置相关消息
                        int locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        double latitude = amapLocation.getLatitude();//获取纬度
                        double longitude = amapLocation.getLongitude();//获取经度
                        latLonPoint = new LatLonPoint(latitude, longitude);

                        float accuracy = amapLocation.getAccuracy();//获取精度信息

                        backLocation();
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
                mLocationClient.stopLocation();
            }
        }
    };
    /**
     * The place fields start as one fixed default place with matching coordinates. search
     * overwrites all seven from the first POI, and subclasses read them in backPoiSearch.
     */
    public LatLonPoint latLonPoint;
    public String province = "广东省";
    public String city = "广州市";
    public String district = "天河区";
    public String address = "示例大道1号";
    public double longitude = 113.357611;
    public double latitude = 23.122033;
    public String housingEstate = "示例小区";
    /**
     * 初始化
     * AMapLocationClientOption 对象 用于设置发起定位请求的方式和间隔
     */
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Each call builds a fresh client and option and replaces mLocationClient, and the lifecycle
     * methods act on whichever client is current. The application context is passed so the client
     * does not hold the activity. The client runs in high-accuracy mode with a 3500 ms interval.
     */
    private void getCurrentLocationLatLng() {

        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3500);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    public boolean isFirst = true;
    private static final int PRIVATE_CODE = 1315;
    private InformationHintsDialog informationHintsDialog;
    /**
     * 周边搜索
     */
    private void search() {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(10); //每一页多少条数据
        query.setPageNum(1);  //第几页
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // Limits the search to a 10000 m radius around the last fix, so latLonPoint must already
        // be set. The only caller, backLocation, runs after a successful fix.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // Any code but AMap's success (1000) comes without a result: the defaults stay.
                if (resultCode != 1000) {
                    return;
                }
                // Only index 0 is used: the first POI fills every field and backPoiSearch fires
                // once. Later items are passed over. An empty list leaves the defaults in place
                // and never calls the hook.
                for (int i = 0; i < poiResult.getPois().size(); i++) {
                    if (i == 0) {
                        province = poiResult.getPois().get(i).getProvinceName();
                        city = poiResult.getPois().get(i).getCityName();
                        district = poiResult.getPois().get(i).getAdName();
                        address = poiResult.getPois().get(i).getSnippet();
                        longitude = poiResult.getPois().get(i).getLatLonPoint().getLongitude();
                        latitude = poiResult.getPois().get(i).getLatLonPoint().getLatitude();
                        housingEstate = poiResult.getPois().get(i).getTitle();

                        backPoiSearch();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
        poiSearch.searchPOIAsyn();//开始搜索
    }
    /**
     * Caches the settings-prompt dialog built by showPermissionDialog.
     */
    AlertDialog openAppDetDialog = null;
    @Override
    public void onDestroy() {
        // Hides the keyboard first. The client is destroyed only if one was created, which happens
        // only after a location request.
        KeyBoardUtils.hideInputForce(getActivity());
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Restarts the current client when the fragment becomes visible again. The listener stops
        // it once more after its next callback.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        // Stops location updates while paused. onStart starts them again.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        super.onPause();
    }
}
