// Stand-in for the unserved BGAQRCode library: there is no camera, so the camera and flashlight methods do
// nothing; decodeQRCode decodes an image file off the main thread and reports the text (null when none is
// found) to the Delegate on the main Looper.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
    }

    /** The text encoded in the bitmap, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
    }

    public void decodeQRCode(final String path) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            final String result = bitmap == null ? null : processBitmapData(bitmap);
            main.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }).start();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
