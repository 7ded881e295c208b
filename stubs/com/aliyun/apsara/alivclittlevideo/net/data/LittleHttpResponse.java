// Stand-in for the Aliyun little-video demo module (not served): the stand-in server's envelope
// {"code":"200","message":"..","data":..}, one subclass per request.
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleHttpResponse {

    public String code;
    public String message;

    public static class LittleImageUploadAuthResponse extends LittleHttpResponse {
        public LittleImageUploadAuthInfo data;
    }

    public static class LittleVideoUploadAuthResponse extends LittleHttpResponse {
        public LittleVideoUploadAuthInfo data;
    }

    public static class LittlePublishResponse extends LittleHttpResponse {
    }

    public static class LittleMyVideoListResponse extends LittleHttpResponse {
    }
}
