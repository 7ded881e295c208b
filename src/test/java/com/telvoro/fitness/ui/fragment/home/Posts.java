package com.telvoro.fitness.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import uk.co.senab.photoview.PhotoView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the posts (dynamics) jobs: publishes posts with photos or a video through the
 * stand-in server as another phone would, and acts on the screens as a finger would (tab 4, taps,
 * long presses, the soft keyboard), with the clock moving so that delayed work (Picasso's batches,
 * gesture timeouts) comes due.
 */
public final class Posts {

    /** Publishes a post of user with that text and that many photos (multipart, as AddDynamicActivity sends it). */
    public static int publish(LoginUserInfoModel user, String content, int photos) throws Exception {
        Multipart body = new Multipart().text("userId", "" + user.getUser().getId()).text("content", content);
        for (int i = 0; i < photos; i++) {
            body.file("files", "photo" + i + ".png", png(i));
        }
        body.post("/api/dynamic/secure/save", user.getToken());
        return newest(user);
    }

    /** Publishes a video post of user through the video server, as the Aliyun publish view does. */
    public static int publishVideo(LoginUserInfoModel user, String title, String description) throws Exception {
        String videoToken = user.getVideoUser().getData().getToken();
        String auth = TestServer.call("GET", "/vod/getVideoUploadAuth", null, "token", videoToken, "title", description, "fileName", "v.mp4");
        String videoId = Common.getGson().fromJson(auth, JsonObject.class).getAsJsonObject("data").get("videoId").getAsString();
        new Multipart().text("id", videoId).file("file", "v.mp4", new byte[]{0, 0, 0, 24}).post("/vod/upload", null);
        String cover = System.getProperty("fitness.server") + "/files/" + videoId;
        TestServer.call("POST", "/vod/videoDynamicPublish", null, "token", videoToken, "videoId", videoId,
                "coverUrl", cover, "title", title, "description", description);
        return newest(user);
    }

    /** Sets user's avatar through the server, as another phone would. */
    public static void avatar(LoginUserInfoModel user) throws Exception {
        new Multipart().text("userId", "" + user.getUser().getId()).file("file", "head.png", png(1))
                .post("/api/user/secure/updateHeadPic", user.getToken());
    }

    /** The id of the newest post in the feed. */
    public static int newest(LoginUserInfoModel user) throws Exception {
        String answer = TestServer.call("GET", "/api/dynamic/secure/v1/list", user.getToken(),
                "userId", "" + user.getUser().getId(), "currentPage", "1", "pageSize", "1");
        JsonObject data = Common.getGson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
        return data.getAsJsonObject("pageInfo").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Comments on the post as user. */
    public static void comment(LoginUserInfoModel user, int post, String content) throws Exception {
        TestServer.call("POST", "/api/dynamic/secure/addComment", user.getToken(), "userId", "" + user.getUser().getId(),
                "dynamicId", "" + post, "status", "1", "content", content, "receiverId", "");
    }

    /** Replies as user to receiver under the comment node of the post. */
    public static void reply(LoginUserInfoModel user, int post, int node, LoginUserInfoModel receiver, String content) throws Exception {
        TestServer.call("POST", "/api/dynamic/secure/addComment", user.getToken(), "userId", "" + user.getUser().getId(),
                "dynamicId", "" + post, "status", "2", "content", content, "receiverId", "" + receiver.getUser().getId(), "nodeId", "" + node);
    }

    /** The id of the newest comment on the post. */
    public static int newestComment(LoginUserInfoModel user, int post) throws Exception {
        String answer = TestServer.call("GET", "/api/dynamic/secure/commentList", user.getToken(),
                "userId", "" + user.getUser().getId(), "currentPage", "1", "pageSize", "1", "dynamicId", "" + post);
        JsonObject data = Common.getGson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
        return data.getAsJsonObject("pageInfo").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** CommentListActivity on the post, with the extras the feed hands it, once its comments are shown. */
    public static CommentListActivity openPost(int post) throws Exception {
        Intent intent = new Intent().putExtra("DynamicId", "" + post).putExtra("Position", 0);
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return screen;
    }

    /** Taps the home screen's fourth tab (消息) and returns its feed once the first page is shown. */
    public static RecyclerView openTab4(HomeActivity home) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(found, "消息", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(found.size() - 1).getParent()).performClick();
        idle();
        final RecyclerView feed = home.findViewById(R.id.home_fourth_list);
        TestServer.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        return layout(feed);
    }

    /** Lays the view out on a tall screen, so that every row of a list is bound. */
    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** The row view of adapter position, after a fresh layout. */
    public static View row(RecyclerView list, int position) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the row's TextView. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The photo pager's page in view, once Picasso has put its photo in. */
    public static PhotoView currentPage(ViewPager pager) throws Exception {
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                waitFor(() -> ((PhotoView) child).getDrawable() != null);
                return (PhotoView) child;
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Long-presses the photo, taps 保存图片 in content and returns the saved file once it is written. */
    public static File save(View content, PhotoView photo) throws Exception {
        longPress(photo);
        ArrayList<View> option = new ArrayList<>();
        content.findViewsWithText(option, "保存图片", View.FIND_VIEWS_WITH_TEXT);
        option.get(0).performClick();
        // The phone collects garbage while the photo downloads.
        System.gc();
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "zulixue");
        waitFor(() -> folder.list() != null && folder.list().length == 1);
        idle();
        return folder.listFiles()[0];
    }

    /** Lets 1.5 s pass on the main looper (debounced clicks re-enable, toasts show). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Like TestServer.waitFor, but the clock moves too. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** A finger held on the view for a second. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    /** A short tap on the view; the click filter's last click is forgotten first, as if a while had passed. */
    public static void tap(View view) {
        ClickFilterHook.setLastClickTime(0);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    /** From now on the soft keyboard takes 400 px of the activity's window while it is shown. */
    public static void keyboard(final Activity activity) {
        final ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        final int height = ShadowDisplay.getDefaultDisplay().getHeight();
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Activity.INPUT_METHOD_SERVICE);
        shadowOf(imm).setSoftInputVisibilityHandler(shown -> {
            display.setHeight(shown ? height - 400 : height);
            activity.getWindow().getDecorView().requestLayout();
        });
    }

    /** Types text into the comment input that is open on the activity and taps 发送. */
    public static void send(android.support.v4.app.FragmentActivity activity, String text) {
        View input = activity.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getView();
        ((EditText) input.findViewById(R.id.comment_input_input)).append(text);
        input.findViewById(R.id.comment_input_send).performClick();
        idle();
    }

    /** A multipart/form-data request body. */
    private static final class Multipart {
        private final String boundary = "----posts" + System.nanoTime();
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Multipart text(String name, String value) throws Exception {
            return part(name, null, value.getBytes("UTF-8"));
        }

        Multipart file(String name, String fileName, byte[] content) throws Exception {
            return part(name, fileName, content);
        }

        private Multipart part(String name, String fileName, byte[] content) throws Exception {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                    + (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: image/png")
                    + "\r\n\r\n").getBytes("UTF-8"));
            body.write(content);
            body.write("\r\n".getBytes("UTF-8"));
            return this;
        }

        void post(String path, String token) throws Exception {
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fitness.server") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toByteArray());
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    answer.write(buf, 0, n);
                }
                if (!answer.toString("UTF-8").matches("(?s).*\"code\":(1000|\"200\").*")) {
                    throw new AssertionError(answer.toString("UTF-8"));
                }
            }
        }
    }

    /**
     * A 1600 x 1200 PNG of one colour per index: its bitmap is larger than Picasso's memory cache
     * here, so each load of it goes to the server, as a full-size photo does on a phone.
     */
    private static byte[] png(int i) throws Exception {
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(40 * i % 256, 120, 200).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
