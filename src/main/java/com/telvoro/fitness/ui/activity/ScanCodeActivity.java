/*
 * A full-screen QR scanner whose camera preview runs from onStart to onStop and whose results come
 * back through the QRCodeView.Delegate callbacks. Scanned text is parsed as a JSON CodeModel. An
 * "addFriend" code with a key opens AddFriendActivity and closes the scanner; anything else shows
 * a toast and resumes scanning. The torch toggle is tracked in isLight, and an image picked from
 * the album is decoded from its file path by the same view.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.model.CodeModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.FileUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.scan_code_view)
    ZXingView scan_code_view;

    @BindView(R.id.scan_code_lights)
    ImageView scan_code_lights;

    /**
     * Mirrors the torch state so the toggle and the icon stay in step; onDestroy reads it to
     * switch the torch off.
     */
    private boolean isLight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(2, false);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        // The delegate is set here, before onStart starts the camera, so no result arrives without
        // a receiver.
        scan_code_view.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开后置摄像头开始预览，并开始识别
        scan_code_view.startCamera();
        // Runs on every onStart, so scanning starts again when the screen comes back after onStop.
        scan_code_view.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Stopping in onStop frees the camera whenever the screen is hidden; onStart reopens it.
        scan_code_view.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isLight) {
            isLight = false;
            scan_code_view.closeFlashlight();
            scan_code_lights.setImageResource(R.drawable.flashing_lights_close);
        }
        scan_code_view.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds on every decoded code, whether or not it is accepted.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        CodeModel codeModel = null;
        try {
            codeModel = Common.getGson().fromJson(result, new TypeToken<CodeModel>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Not one of our codes: handled as a failed scan below.
        }
        // All four checks must pass. Text such as {"codeType":"addFriend","key":"42"} opens
        // AddFriendActivity with Type 1 and UserId "42". Malformed JSON, another codeType or a
        // missing key falls to the else branch.
        if (codeModel != null && codeModel.getCodeType() != null && codeModel.getCodeType().equals("addFriend") && codeModel.getKey() != null) {
            Intent intent = new Intent(this, AddFriendActivity.class);
            intent.putExtra("Type", 1);
            intent.putExtra("UserId", codeModel.getKey());
            startActivity(intent);
            finish();
        } else {
            ToastUtils.show("扫码失败，请确认扫描的二维码正确");
            // Restarts recognition so the user can try again without reopening the screen.
            scan_code_view.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-light hint is added at most once and removed by cutting the tip at the hint's
        // start; a tip "X" becomes "X" plus the hint when dark and returns to "X" when bright
        // again.
        String tipText = scan_code_view.getScanBoxView().getTipText();
        if (isDark) {
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                scan_code_view.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                String normalTipText = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                scan_code_view.getScanBoxView().setTipText(normalTipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show("打开相机出错");
        // The scanner closes, since it cannot work without a camera.
        finish();
    }

    @OnClick({R.id.scan_code_back, R.id.scan_code_lights, R.id.scan_code_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_code_back:
                finish();
                break;
            case R.id.scan_code_lights:
                if (!isLight) {
                    isLight = true;
                    scan_code_view.openFlashlight();
                    scan_code_lights.setImageResource(R.drawable.flashing_lights_open);
                } else {
                    isLight = false;
                    scan_code_view.closeFlashlight();
                    scan_code_lights.setImageResource(R.drawable.flashing_lights_close);
                }
                break;
            case R.id.scan_code_book:
                // Uses request 101, the only code onActivityResult handles.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // FileUtil turns the picked content URI into a file path, because decodeQRCode
                    // is given a path here.
                    String realFilePath = FileUtil.getFilePath(this, data.getData());
                    scan_code_view.decodeQRCode(realFilePath);
                    break;
                default:
                    break;
            }
        }
    }
}
