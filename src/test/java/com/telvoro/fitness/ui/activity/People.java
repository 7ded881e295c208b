package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the people tab: users with their own estate and schools, the home
 * screen on tab 3, its "+" popup, and reading or tapping list rows.
 */
public final class People {
    private People() {
    }

    /**
     * Registers a user through the server (SMS code, then user/save) when the phone is new, and holds
     * that user's login in the app. identity 1 is a parent, 3 a teacher; schools is the schoolList JSON.
     */
    public static LoginUserInfoModel user(String phone, String name, int identity, String estate, String schools) throws Exception {
        TestServer.call("POST", "/api/common/sendCode", null, "username", phone);
        String answer = TestServer.call("GET", "/api/common/checkCode", null, "username", phone, "code", TestServer.smsCode(phone));
        if (answer.contains("\"code\":1001")) {
            answer = TestServer.call("POST", "/api/user/save", null, "mobile", phone, "name", name,
                    "identity", "" + identity, "invitationCode", "INVITE01", "schoolList", schools,
                    "housingEstate", estate, "district", "天河区");
        }
        String data = Common.getGson().toJsonTree(Common.getGson().fromJson(answer, Object.class))
                .getAsJsonObject().get("data").toString();
        LoginUserInfoModel model = Common.getGson().fromJson(data, LoginUserInfoModel.class);
        MyApplication.getInstance().setToken(model.getToken());
        MyApplication.getInstance().setLoginUserInfoModel(model);
        return model;
    }

    /** The home screen with the held login, switched to tab 3 (家长群), its answers handled. */
    public static HomeActivity homeOnThirdTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(found, "家长群", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
        return home;
    }

    /** The view of the screen last added over this activity's content (the app adds its fragments so). */
    public static View top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Opens tab 3's "+" popup and taps the button with this text. */
    public static void popup(HomeActivity home, String button) throws Exception {
        click(home.findViewById(R.id.home_third_add));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        popup.getContentView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** A click as the user makes it: past the shared click filter, then the main looper idled. */
    public static void click(View view) {
        ClickFilterHook.setLastClickTime(0);
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the list's rows, top to bottom (laid out tall enough to hold them all): per row,
     * its first shown view of these ids.
     */
    public static List<String> texts(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View v = list.getChildAt(i).findViewById(id);
                if (v instanceof TextView && v.isShown()) {
                    texts.add(((TextView) v).getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    /** The laid-out row of the list whose shown view with this id has this text. */
    public static View row(RecyclerView list, int id, String text) {
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Waits for the app to start this screen and returns its intent; other started intents (the
     * tabs' permission requests) are passed over.
     */
    public static Intent next(Activity from, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Makes two users friends through the server: sender applies to receiver (filing receiver as a
     * parent), and receiver accepts, filing sender under identity (4 parent, 3 teacher).
     */
    public static void befriend(LoginUserInfoModel sender, LoginUserInfoModel receiver, int identity) throws Exception {
        TestServer.call("POST", "/api/trainFriends/secure/sendFriendApplication", sender.getToken(),
                "userId", "" + sender.getUser().getId(), "receiverId", "" + receiver.getUser().getId(),
                "reason", "你好", "remarks", receiver.getUser().getName(), "identity", "4");
        String list = TestServer.call("GET", "/api/trainFriends/secure/listFriendApplication", receiver.getToken(),
                "userId", "" + receiver.getUser().getId(), "type", "0", "currentPage", "1", "pageSize", "100");
        for (JsonElement apply : JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("pageInfo").getAsJsonArray("list")) {
            if (apply.getAsJsonObject().getAsJsonObject("sender").get("id").getAsInt() == sender.getUser().getId()) {
                TestServer.call("POST", "/api/trainFriends/secure/changeState", receiver.getToken(),
                        "userId", "" + receiver.getUser().getId(), "id", apply.getAsJsonObject().get("id").getAsString(),
                        "state", "1", "remarks", sender.getUser().getName(), "identity", "" + identity);
            }
        }
    }
}
