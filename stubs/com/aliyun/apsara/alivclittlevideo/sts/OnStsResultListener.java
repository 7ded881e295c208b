// Stand-in for the Aliyun little-video demo module (not served).
package com.aliyun.apsara.alivclittlevideo.sts;

public interface OnStsResultListener {
    void onSuccess(StsTokenInfo tokenInfo);

    void onFail();
}
