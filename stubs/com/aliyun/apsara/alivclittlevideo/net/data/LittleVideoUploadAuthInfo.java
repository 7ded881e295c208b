// Stand-in for the Aliyun little-video demo module (not served): video upload credentials, filled
// by Gson from the stand-in server's /vod/getVideoUploadAuth and /vod/refreshVideoUploadAuth.
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleVideoUploadAuthInfo {

    private String videoId;
    private String uploadAddress;
    private String uploadAuth;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }
}
