// Stand-in for the Aliyun little-video demo module (not served): HTTP to the stand-in server on
// okhttp3. Envelope {"code":"200","message":"..","data":..}; results arrive on the main looper.
package com.aliyun.apsara.alivclittlevideo.net;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvoro.fitness.http.API;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpEngine {

    public interface HttpResponseResultCallback<T> {
        void onResponse(boolean success, String msg, T res);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /** POSTs the form (null values left out) to API.PublicServerPathByVideo + path. */
    static <T extends LittleHttpResponse> void post(String path, Map<String, String> params,
                                                    final Class<T> type, final HttpResponseResultCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(API.PublicServerPathByVideo + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    T result = gson.fromJson(response.body().string(), type);
                    deliver(callback, "200".equals(result.code), result.message, result);
                } catch (RuntimeException e) {
                    deliver(callback, false, "HTTP " + response.code(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final HttpResponseResultCallback<T> callback, final boolean success,
                                    final String msg, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(success, msg, result);
            }
        });
    }

    /**
     * Uploads a file to /vod/upload (multipart "file" and "id") on the calling thread and returns
     * the stored file's url.
     */
    public static String upload(File file, String fileName, String id) throws IOException {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", id == null ? "" : id)
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(API.PublicServerPathByVideo + "/vod/upload").post(body).build();
        Response response = client.newCall(request).execute();
        try {
            JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!"200".equals(result.get("code").getAsString())) {
                throw new IOException(result.get("message").getAsString());
            }
            return result.getAsJsonObject("data").get("url").getAsString();
        } catch (RuntimeException e) {
            throw new IOException("HTTP " + response.code() + ": bad upload answer", e);
        } finally {
            response.close();
        }
    }
}
