// Stand-in for the Aliyun little-video demo module (not served): hands out playback credentials
// without any network (the stand-in player needs none).
package com.aliyun.apsara.alivclittlevideo.sts;

public class StsInfoManager {

    private static final StsInfoManager INSTANCE = new StsInfoManager();

    public static StsInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshStsToken(OnStsResultListener listener) {
        listener.onSuccess(new StsTokenInfo());
    }

    public StsTokenInfo refreshStsToken() {
        return new StsTokenInfo();
    }
}
