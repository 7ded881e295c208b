package com.telvoro.fitness;

import android.content.Intent;
import android.os.Looper;

import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.StartActivity;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server once and points the app at it (through the
 * `fitness.server` setting, before the app's API class is loaded), keeps what the server prints
 * (its SMS stand-in), logs users in through the server, and runs the main looper until a
 * condition holds.
 */
public final class TestServer {
    private static StubServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    public static synchronized void start() throws Exception {
        // Click state is static and outlives a test: a click filtered by the last one of an earlier
        // test, or ButterKnife's clicks left disabled by a test that ended before its re-enabling post ran.
        ClickFilterHook.setLastClickTime(0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (console) {
                        console.write(b);
                    }
                }
            }, true, "UTF-8"));
            server = StubServer.start(0);
            System.setProperty("fitness.server", server.baseUrl());
        }
        forgetFileProviderRoots();
    }

    /** The last SMS code the server printed for this phone, or null. */
    public static String smsCode(String phone) throws Exception {
        String text;
        synchronized (console) {
            text = console.toString("UTF-8");
        }
        Matcher m = Pattern.compile("\\[SMS] " + phone + " \\D*(\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Calls the server as the app would and returns the answer's body. */
    public static String call(String method, String path, String token, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path
                + (get && body.length() > 0 ? "?" + body : "")).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /** Logs in (registering first when the phone is new) through the server and holds that login in the app. */
    public static LoginUserInfoModel login(String phone, String name) throws Exception {
        call("POST", "/api/common/sendCode", null, "username", phone);
        String answer = call("GET", "/api/common/checkCode", null, "username", phone, "code", smsCode(phone));
        if (answer.contains("\"code\":1001")) {
            answer = call("POST", "/api/user/save", null, "mobile", phone, "name", name, "identity", "1",
                    "invitationCode", "INVITE01", "schoolList", "[]", "housingEstate", "示例小区", "district", "天河区");
        }
        String data = Common.getGson().toJsonTree(Common.getGson().fromJson(answer, Object.class))
                .getAsJsonObject().get("data").toString();
        LoginUserInfoModel model = Common.getGson().fromJson(data, LoginUserInfoModel.class);
        MyApplication.getInstance().setToken(model.getToken());
        MyApplication.getInstance().setLoginUserInfoModel(model);
        return model;
    }

    /**
     * Starts the app again, as after a restart: the application reads the held login back from
     * storage, then the launcher runs. Returns the screen the launcher opens.
     */
    public static Intent relaunch() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.unregisterActivityLifecycleCallbacks(AppManager.getAppManager());
        app.onCreate();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        waitFor(start::isFinishing);
        return shadowOf(start).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds: the server's answers arrive there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The last line the server printed that starts with prefix, or null. */
    public static String printed(String prefix) throws Exception {
        String found = null;
        synchronized (console) {
            for (String line : console.toString("UTF-8").split("\n")) {
                if (line.startsWith(prefix)) {
                    found = line;
                }
            }
        }
        return found;
    }

    /** Posts a multipart form with one file part, as the app's uploads do, and returns the answer's body. */
    public static String upload(String path, String token, String fileField, java.io.File file, String... form) throws Exception {
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (int i = 0; i < form.length; i += 2) {
            body.addFormDataPart(form[i], form[i + 1]);
        }
        body.addFormDataPart(fileField, file.getName(),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file));
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.baseUrl() + path).post(body.build());
        if (token != null) {
            request.header("token", token);
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Forgets the storage roots FileProvider cached in an earlier test: Robolectric gives each test its
     * own storage folders, where a device keeps them.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }
}
