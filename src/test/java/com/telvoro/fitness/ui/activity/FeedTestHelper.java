package com.telvoro.fitness.ui.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.HomeFirstListFragment2;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the feed, player and publishing tests: posts other users made through the server,
 * the device's permissions and pictures, and finding things on the screens.
 */
public final class FeedTestHelper {

    /** A 1x1 PNG, the cover of the helper's video posts. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private FeedTestHelper() {
    }

    /** A text post of user. */
    public static void text(LoginUserInfoModel user, String content) throws Exception {
        TestServer.call("POST", "/api/dynamic/secure/save", user.getToken(), "userId", "" + user.getUser().getId(),
                "content", content, "district", "天河区", "address", "示例大道1号");
    }

    /** A video post of user, uploaded and published on the video server; returns its dynamic id. */
    public static String video(LoginUserInfoModel user, String description) throws Exception {
        String videoId = data(TestServer.call("POST", "/vod/getVideoUploadAuth", null, "title", "video", "fileName", "v.mp4"))
                .get("videoId").getAsString();
        String imageId = data(TestServer.call("POST", "/vod/getImageUploadAuth", null)).get("imageId").getAsString();
        String cover = upload(imageId, "c.png", PNG);
        upload(videoId, "v.mp4", "video".getBytes("UTF-8"));
        return data(TestServer.call("POST", "/vod/videoDynamicPublish", null, "token", user.getVideoUser().getData().getToken(),
                "videoId", videoId, "coverUrl", cover, "description", description, "district", "天河区", "address", "示例大道1号"))
                .get("dynamicId").getAsString();
    }

    /** The dynamic as the server holds it for user (DynamicModel JSON). */
    public static JsonObject dynamic(LoginUserInfoModel user, String dynamicId) throws Exception {
        return data(TestServer.call("GET", "/api/dynamic/secure/get", user.getToken(), "userId", "" + user.getUser().getId(),
                "dynamicId", dynamicId)).getAsJsonObject("dynamic");
    }

    /** The newest post of user (DynamicModel JSON), or null. */
    public static JsonObject newestPost(LoginUserInfoModel user) throws Exception {
        JsonObject page = data(TestServer.call("GET", "/api/dynamic/secure/personalDynamicAndroidList", user.getToken(),
                "userId", "" + user.getUser().getId(), "targetId", "" + user.getUser().getId())).getAsJsonObject("pageInfo");
        return page.getAsJsonArray("list").size() == 0 ? null : page.getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The bytes the server serves at url. */
    public static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    private static JsonObject data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    private static String upload(String id, String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("id", id)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        Request request = new Request.Builder().url(System.getProperty("fitness.server") + "/vod/upload").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return data(response.body().string()).get("url").getAsString();
        }
    }

    /** Grants the camera, audio, storage and location permissions the screens ask for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Selects a tab of the home screen's navigation bar by its title. */
    public static void tab(HomeActivity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(found.size() - 1).getParent()).performClick();
    }

    /** The list of tab 1's feed (a page of tab 1's pager, in that tab's own manager). */
    public static RecyclerView feed(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                if (fragment instanceof HomeFirstListFragment2) {
                    return fragment.getView().findViewById(R.id.home_list);
                }
            }
        }
        throw new AssertionError("no feed");
    }

    /** Lays the list out on a tall screen, so its rows are bound. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The shown button whose text starts with text, or null. */
    public static Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().startsWith(text)) {
                return (Button) view;
            }
        }
        return null;
    }

    /** The device's picture store: the image paths inserted, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
