package com.telvoro.fitness.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.IsGpsWork;
import com.telvoro.fitness.util.KeyBoardUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Base of every screen (AppManager tracks it through MyApplication's lifecycle callbacks). It keeps
 * the screen width, hides the soft keyboard on touches in the views named by
 * hideSoftByEditViewIds, and gives activities the runtime-permission, photo/video/album, location
 * and nearby-POI helpers that BaseFragment gives fragments, under the same names.
 * BaseActivityPermissionsDispatcher is checked in as source, so the permission processor must not
 * run.
 */
@RuntimePermissions
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Screen width in px, set in onCreate before the subclass builds its views.
     */
    protected int mWidth;

    /**
     * 4 marks a location request, so a denied or GPS-off result is reported through
     * backLocationFail.
     */
    protected int requestType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Ids of views whose touch hides the soft keyboard. None by default.
     */
    public int[] hideSoftByEditViewIds() {
        return new int[0];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchInHideViews(ev)) {
            KeyBoardUtils.hideInputForce(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInHideViews(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        if (ids == null) {
            return false;
        }
        for (int id : ids) {
            View view = findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
                    && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 2 lays the content under a transparent status bar; dark selects dark bar icons (API 23
     * and up). Other modes leave the bar as it is.
     */
    protected void setStatusBar(int mode, boolean dark) {
        if (mode != 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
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
        getCurrentLocationLatLng();
    }

    /**
     * 定位返回的
     */
    protected void backLocation() {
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

    public void requestTakePhoto() {
        requestType = 1;
        BaseActivityPermissionsDispatcher.takePhotoWithCheck(this);
    }

    public void requestTakeVideo() {
        requestType = 2;
        BaseActivityPermissionsDispatcher.takeVideoWithCheck(this);
    }

    public void requestTakePic() {
        requestType = 3;
        BaseActivityPermissionsDispatcher.takePicWithCheck(this);
    }

    public void requestTakeLocation() {
        requestType = 4;
        BaseActivityPermissionsDispatcher.takeLocationWithCheck(this);
    }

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs the action only when every permission was granted.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Indexes 0 and 1 follow the location array order: fine, then coarse.
        if (requestType == 4 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                backLocationFail();
            }
        }
    }

    private AMapLocationClient mLocationClient = null;
    /**
     * Handles a single fix; every branch stops the client after one callback.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // With GPS off, the result is ignored and the default address fields stay in use.
            if (!IsGpsWork.isGpsEnabled(BaseActivity.this)) {
                // The hint is shown once per screen. It has its own flag, because isFirst belongs
                // to the subclasses (AddDynamicActivity uses it for its emoji panel).
                if (!gpsHintShown) {
                    gpsHintShown = true;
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
                            // Relocation happens in onStart, which restarts the existing client.
                            startActivityForResult(intent, PRIVATE_CODE);
                            informationHintsDialog.dismiss();
                        }
                    });
                    informationHintsDialog.show(getSupportFragmentManager(), "InformationHintsDialog");
                }

                mLocationClient.stopLocation();
            } else {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        // Must be set before backLocation(), because search() builds its bound
                        // around this point.
                        latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                        backLocation();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
                mLocationClient.stopLocation();
            }
        }
    };
    public LatLonPoint latLonPoint;
    /**
     * Defaults kept until a nearby search returns a result.
     */
    public String province = "广东省";
    public String city = "广州市";
    public String district = "天河区";
    public String address = "示例大道1号";
    public double longitude = 113.357611;
    public double latitude = 23.122033;
    public String housingEstate = "示例小区";

    private AMapLocationClientOption mLocationOption = null;

    private void getCurrentLocationLatLng() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3500);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Free for subclasses; the base class does not read it.
     */
    public boolean isFirst = true;
    private boolean gpsHintShown = false;
    private static final int PRIVATE_CODE = 1315;
    private InformationHintsDialog informationHintsDialog;

    /**
     * POI type code of the nearby search ("" = any type), e.g. "120302" for residential estates.
     */
    private String serchCode = "";

    protected void setSerchCode(String code) {
        serchCode = code;
    }

    /**
     * 周边搜索: the first POI within 10 km of latLonPoint becomes the address fields, here and in
     * MyApplication.
     */
    private void search() {
        PoiSearch.Query query = new PoiSearch.Query("", serchCode, "");
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // With no result nothing is overwritten and backPoiSearch is not called.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                    return;
                }
                PoiItem poiItem = poiResult.getPois().get(0);
                province = poiItem.getProvinceName();
                city = poiItem.getCityName();
                district = poiItem.getAdName();
                address = poiItem.getSnippet();
                longitude = poiItem.getLatLonPoint().getLongitude();
                latitude = poiItem.getLatLonPoint().getLatitude();
                housingEstate = poiItem.getTitle();
                // The app-wide location (MyApplication) is the last one found, for the screens
                // that read it there.
                MyApplication app = MyApplication.getInstance();
                app.province = province;
                app.city = city;
                app.district = district;
                app.address = address;
                app.longitude = longitude;
                app.latitude = latitude;
                app.housingEstate = housingEstate;
                backPoiSearch();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onStart() {
        // Restarts location when returning, for example after enabling GPS in settings.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        KeyBoardUtils.hideInputForce(this);
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
