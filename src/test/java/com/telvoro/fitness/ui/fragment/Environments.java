package com.telvoro.fitness.ui.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the learning-environment screens (tab 2): environments another user recommended
 * through the server, pictures on disk, and the taps, dialogs and waits the screens need.
 */
public final class Environments {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    /** A picture file on disk, as the picker hands it back; its bytes end with label. */
    public static String picture(String label) throws Exception {
        File file = File.createTempFile("env", ".png");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
            out.write(label.getBytes("UTF-8"));
        }
        return file.getPath();
    }

    /** The label of a picture the server serves at url. */
    public static String label(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                bytes.write(b);
            }
            return new String(bytes.toByteArray(), PNG.length, bytes.size() - PNG.length, "UTF-8");
        }
    }

    /** Recommends an environment in district as the user holding token, with one picture per label. */
    public static void recommend(String token, String name, String district, String tags, String phones,
                                 String... pictures) throws Exception {
        String boundary = "----env" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] form = {"name", name, "typeStr", tags, "telphone", phones, "province", "广东省", "city", "广州市",
                "district", district, "address", name + "路1号", "housingEstate", name, "lng", "113.33", "lat", "23.13"};
        for (int i = 0; i < form.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n"
                    + form[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        for (String picture : pictures) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"p.png\""
                    + "\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            body.write(PNG);
            body.write((picture + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fitness.server")
                + "/api/teachingPoint/secure/saveRecommend").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        c.getOutputStream().write(body.toByteArray());
        if (!new String(readAll(c.getInputStream()), "UTF-8").contains("\"code\":1000")) {
            throw new AssertionError("recommend failed");
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = input.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /** The environment named name as the server shows it to the user holding token. */
    public static JsonObject find(String token, String name) throws Exception {
        String answer = TestServer.call("GET", "/api/teachingPoint/secure/list", token, "currentPage", "1", "pageSize", "1000");
        for (JsonElement e : Common.getGson().fromJson(answer, JsonObject.class).getAsJsonObject("data")
                .getAsJsonObject("pageInfo").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no environment " + name);
    }

    /** Runs the main looper, frames included, for a moment of the fake clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Like TestServer.waitFor, but the fake clock moves on too, so the screens get laid out again. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Taps view and lets the screen settle. ClickFilterHook's last click is forgotten first, as if
     * its window had passed: the woven listeners time it with the wall clock (app classes are not
     * instrumented), which Robolectric's fake clock does not move.
     */
    public static void tap(View view) {
        ClickFilterHook.setLastClickTime(0);
        view.performClick();
        idle();
    }

    /** Opens HomeActivity with the login held and switches to the 环境 tab once its list has rows. */
    public static HomeActivity openTab() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(found, "环境", View.FIND_VIEWS_WITH_TEXT);
        tap((View) found.get(0).getParent());
        waitFor(() -> list(home) != null && list(home).getChildCount() > 0);
        idle();
        return home;
    }

    /** The environment list of the tab. */
    public static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.home_second_list3_recycle);
    }

    /** The titles of the rows shown in the list. */
    public static ArrayList<String> titles(HomeActivity home) {
        ArrayList<String> titles = new ArrayList<>();
        RecyclerView list = list(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.home_second_list_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The shown row titled name. */
    public static View row(HomeActivity home, String name) {
        RecyclerView list = list(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.home_second_list_item_title);
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + titles(home));
    }

    /** Pulls the list down far enough to refresh it and waits until the row titled name shows. */
    public static void pullToRefresh(final HomeActivity home, final String name) throws Exception {
        View layout = home.findViewById(R.id.home_second_list2_refresh);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor(() -> titles(home).contains(name));
    }

    /** The fragment added under tag over the home screen, or by a tab's page (in that tab's own manager), or null. */
    public static Fragment fragment(HomeActivity home, String tag) {
        Fragment found = home.getSupportFragmentManager().findFragmentByTag(tag);
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            found = found != null ? found : tab.getChildFragmentManager().findFragmentByTag(tag);
        }
        return found;
    }

    /** The window of the dialog fragment shown under tag. */
    public static Dialog dialog(HomeActivity home, String tag) {
        return ((DialogFragment) fragment(home, tag)).getDialog();
    }

    /** The rows of the bottom pop-up list that is showing. */
    public static ArrayList<String> choices(HomeActivity home) {
        ListView list = dialog(home, "BottomPopViewDialog").findViewById(R.id.bottom_pop_view_list);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.bottom_pop_view_item_txt)).getText().toString());
        }
        return rows;
    }

    /** Picks a row of the bottom pop-up list that is showing. */
    public static void choose(HomeActivity home, String row) {
        ListView list = dialog(home, "BottomPopViewDialog").findViewById(R.id.bottom_pop_view_list);
        int index = choices(home).indexOf(row);
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    /** Waits for the server's answer in the hint dialog of a submit, confirms it and returns its text. */
    public static String confirm(final HomeActivity home) throws Exception {
        waitFor(() -> fragment(home, "InformationHintsDialog2") != null);
        idle();
        Dialog dialog = dialog(home, "InformationHintsDialog2");
        String text = ((TextView) dialog.findViewById(R.id.dialog_layout_content_txt2)).getText().toString();
        tap(dialog.findViewById(R.id.dialog_layout_content_determine));
        return text;
    }

    /** Taps the child of group (a tag, a list row) that shows text. */
    public static void tapText(ViewGroup group, String text) {
        ArrayList<View> found = new ArrayList<>();
        group.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (view.getParent() != group) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
