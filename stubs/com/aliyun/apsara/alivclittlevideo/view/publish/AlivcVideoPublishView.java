// Stand-in for the Aliyun little-video demo module (not served): the cloud upload of a recorded
// video. There is no composing or cloud here: the thumbnail and the recorded video file are
// uploaded to the stand-in server's /vod/upload (with the image and video ids), then the listener
// gets the urls, on the main looper.
package com.aliyun.apsara.alivclittlevideo.view.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;

import java.io.File;
import java.io.IOException;

public class AlivcVideoPublishView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnAuthInfoExpiredListener onAuthInfoExpiredListener;
    private OnUploadCompleteListener onUploadCompleteListener;

    public AlivcVideoPublishView(Context context) {
        super(context);
    }

    /** The stand-in server's credentials don't expire, so this listener is never called. */
    public void setOnAuthInfoExpiredListener(OnAuthInfoExpiredListener listener) {
        onAuthInfoExpiredListener = listener;
    }

    public void setOnUploadCompleteListener(OnUploadCompleteListener listener) {
        onUploadCompleteListener = listener;
    }

    /**
     * configPath is the recorded video (the stand-in recorder's project_json_path); it is uploaded
     * under the file name of composeOutputPath. Upload addresses and auths are not needed.
     */
    public void startUpload(final String configPath, final String composeOutputPath, final String videoId,
                            String videoUploadAddress, String videoUploadAuth, String desc,
                            final String thumbnailPath, final String imageId, String imageUrl,
                            String imageUploadAddress, String imageUploadAuth) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File thumbnail = new File(thumbnailPath);
                    String coverUrl = HttpEngine.upload(thumbnail, thumbnail.getName(), imageId);
                    String videoUrl = HttpEngine.upload(new File(configPath), new File(composeOutputPath).getName(), videoId);
                    deliverSuccess(videoId, coverUrl, videoUrl);
                } catch (IOException e) {
                    deliverFailure(e.getMessage());
                }
            }
        }).start();
    }

    private void deliverSuccess(final String videoId, final String coverUrl, final String videoUrl) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onUploadCompleteListener != null) {
                    onUploadCompleteListener.onSuccess(videoId, coverUrl, videoUrl);
                }
            }
        });
    }

    private void deliverFailure(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onUploadCompleteListener != null) {
                    onUploadCompleteListener.onFailure("-1", msg);
                }
            }
        });
    }

    /** Nothing to refresh: the stand-in upload needs no credentials. */
    public void refreshImageUploadAuthInfo(String imageId, String imageUrl, String uploadAddress, String uploadAuth) {
    }

    public void refreshVideoAuth(String uploadAddress, String uploadAuth) {
    }
}
