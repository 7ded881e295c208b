/*
 * Robolectric tests of the launcher. launch() sets up StartActivity, waits for it to finish itself
 * and returns the intent it started. Each test checks where that intent leads in a different login
 * state: no login, a live login, and a login whose token the server has already logged out.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.view.View;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
import com.telvoro.fitness.ui.fragment.home.HomeFirstFragment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the phone login without a login held or with an expired one, the home screen with one. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private Intent launch() throws Exception {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The launcher decides asynchronously, so waitFor polls isFinishing before the started
        // intent is read.
        TestServer.waitFor(start::isFinishing);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void withoutLoginShowsPhoneLogin() throws Exception {
        Intent next = launch();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
        // isShown requires the view and all its ancestors to be visible and attached, so these
        // checks mean the three controls are really on screen.
        assertTrue(login.findViewById(R.id.login_phone_phone).isShown());
        assertTrue(login.findViewById(R.id.login_phone_get_code).isShown());
        assertTrue(login.findViewById(R.id.login_phone_wechat).isShown());
    }

    @Test
    public void withLoginShowsHomeWithFourTabs() throws Exception {
        TestServer.login("13700000001", "家长甲");
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View bar = home.findViewById(R.id.home_bar);
        for (String tab : new String[]{"组伴学", "环境", "家长群", "消息"}) {
            ArrayList<View> found = new ArrayList<>();
            // A label can match more than one view, so the last match is the one checked for being
            // shown.
            bar.findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(tab, found.isEmpty());
            assertTrue(tab, found.get(found.size() - 1).isShown());
        }
        // The first fragment the home screen adds must be HomeFirstFragment.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeFirstFragment);
    }

    @Test
    public void tokenTheServerNoLongerKnowsEndsInPhoneLogin() throws Exception {
        String token = TestServer.login("13700160001", "家长戊").getToken();
        // Logs the token out on the server only, so the app still holds a login that the server no
        // longer accepts.
        TestServer.call("POST", "/api/user/secure/logout", token);
        assertEquals(LoginPhoneActivity.class.getName(), launch().getComponent().getClassName());
        // On meeting the rejected token, the launcher clears it to an empty string and drops the
        // held user.
        assertEquals("", MyApplication.getInstance().getToken());
        assertNull(MyApplication.getInstance().getLoginUserInfoModel());
    }
}
