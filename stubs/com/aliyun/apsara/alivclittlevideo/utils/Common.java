// Stand-in for the Aliyun little-video demo module (not served). The real one copies the SDK's
// asset files to storage; the stand-ins need none, so the "copy" reports success at once (on the
// main looper, as a finished copy would).
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Common {

    private static Common instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    public static Common getInstance(Context context) {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }

    public Common copyAssetsToSD(String srcPath, String destPath) {
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Common.this.callback != null) {
                    Common.this.callback.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
