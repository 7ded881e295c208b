// Stand-in for the Aliyun little-video demo module (not served): the video requests, sent to the
// stand-in server's /vod paths (see HttpEngine).
package com.aliyun.apsara.alivclittlevideo.net;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;

import java.util.HashMap;
import java.util.Map;

public class LittleHttpManager {

    private static final LittleHttpManager INSTANCE = new LittleHttpManager();

    public static LittleHttpManager getInstance() {
        return INSTANCE;
    }

    public void requestImageUploadAuth(HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse> callback) {
        HttpEngine.post("/vod/getImageUploadAuth", new HashMap<String, String>(),
                LittleHttpResponse.LittleImageUploadAuthResponse.class, callback);
    }

    public void requestDynamicVideoUploadAuth(String title, String fileName,
                                              HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("fileName", fileName);
        HttpEngine.post("/vod/getVideoUploadAuth", params, LittleHttpResponse.LittleVideoUploadAuthResponse.class, callback);
    }

    public void refreshVideoUploadAuth(String videoId,
                                       HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        HttpEngine.post("/vod/refreshVideoUploadAuth", params, LittleHttpResponse.LittleVideoUploadAuthResponse.class, callback);
    }

    /**
     * Creates the video post. The app passes "" / 0 for tags, ratio, duration, state and extra; the
     * stand-in server doesn't take them, so they are not sent.
     */
    public void videoDynamicPublish(String token, String videoId, String coverUrl, String title, String description,
                                    String province, String city, String district, String housingEstate,
                                    String address, double lng, double lat, String tags, float ratio,
                                    long duration, int state, String extra,
                                    HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittlePublishResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("videoId", videoId);
        params.put("coverUrl", coverUrl);
        params.put("title", title);
        params.put("description", description);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("housingEstate", housingEstate);
        params.put("address", address);
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        HttpEngine.post("/vod/videoDynamicPublish", params, LittleHttpResponse.LittlePublishResponse.class, callback);
    }

    public void requestDeleteVideo(String token, String userId, String videoId,
                                   HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleMyVideoListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("videoId", videoId);
        HttpEngine.post("/vod/deleteVideo", params, LittleHttpResponse.LittleMyVideoListResponse.class, callback);
    }
}
