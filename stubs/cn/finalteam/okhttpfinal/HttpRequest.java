// Stand-in for the unserved okhttpfinal library: GET/POST over one shared okhttp3 client, callbacks on the main Looper.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Sends the params as a query string. */
    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Object[] p : params.parts) {
                httpUrl.addQueryParameter((String) p[0], String.valueOf(p[1]));
            }
        }
        send(url, new Request.Builder().url(httpUrl.build()), params, callback);
    }

    public static void post(String url, RequestParams params) {
        post(url, params, null);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        RequestBody body = params.body();
        if (params.hasFile && callback != null) {
            body = withProgress(body, callback);
        }
        send(url, new Request.Builder().url(url).post(body), params, callback);
    }

    /** Cancels the queued and running calls sent to this url. */
    public static void cancel(String url) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void send(String url, Request.Builder request, RequestParams params, final BaseHttpRequestCallback callback) {
        if (params != null) {
            for (String[] h : params.headers) {
                request.addHeader(h[0], h[1]);
            }
        }
        if (callback != null) {
            onMain(callback::onStart);
        }
        CLIENT.newCall(request.tag(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, false, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    finish(callback, true, response.code(), body);
                } else {
                    finish(callback, false, response.code(), response.message());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void finish(final BaseHttpRequestCallback callback, final boolean ok, final int code, final String text) {
        if (callback == null) {
            return;
        }
        onMain(() -> {
            if (ok) {
                callback.onSuccess(text);
            } else {
                callback.onFailure(code, text);
            }
            callback.onFinish();
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports upload progress while the body is written. */
    private static RequestBody withProgress(final RequestBody body, final BaseHttpRequestCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                long total = Math.max(1, buffer.size());
                long written = 0;
                long start = System.currentTimeMillis();
                int last = -1;
                while (!buffer.exhausted()) {
                    long n = Math.min(8192, buffer.size());
                    sink.write(buffer, n);
                    written += n;
                    final int percent = (int) (written * 100 / total);
                    if (percent != last) {
                        last = percent;
                        final long speed = written * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        final boolean done = buffer.exhausted();
                        onMain(() -> callback.onProgress(percent, speed, done));
                    }
                }
            }
        };
    }
}
