// Stand-in for the Aliyun little-video demo module (not served).
package com.aliyun.apsara.alivclittlevideo.view.video;

public interface OnUploadCompleteListener {
    void onSuccess(String videoId, String coverUrl, String videoUrl);

    void onFailure(String code, String msg);
}
