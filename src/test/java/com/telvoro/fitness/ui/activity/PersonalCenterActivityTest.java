/*
 * Robolectric tests drive the personal centre against a running TestServer. Each test logs a user
 * in on the server, then reaches PersonalCenterActivity by building HomeActivity from the relaunch
 * intent and tapping the 消息 tab and then its avatar. It then checks what the centre shows and
 * which screens it starts. All helpers share the main looper, and idle() advances it so that
 * posted work, fragment commits and dialog shows run before a view is looked up. The first test
 * covers the header fields, each link and the phone dialog. The second walks the logout dialog
 * from its first row to its confirming row, then checks both the local login and the server's
 * answer to the old token.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre: reached from the home avatar, it shows the user and opens its links; logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * Starts the test server before each test, because login, direct server calls and relaunch all
     * go through it.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void idle() {
        // Runs everything posted on the main looper within the next two seconds of virtual time,
        // so delayed posts and fragment transactions take effect before a view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the launcher, then the 消息 tab, then its avatar. */
    private static PersonalCenterActivity openFromHome() throws Exception {
        // relaunch() gives the intent the launcher starts after a restart, so the home screen is
        // built for the user that TestServer last logged in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestServer.relaunch()).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        // Collects every view under the bottom bar whose text contains 消息; the last match is taken
        // and its parent, the tab's container, is what gets clicked.
        home.findViewById(R.id.home_bar).findViewsWithText(tab, "消息", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(tab.size() - 1).getParent()).performClick();
        // Lets the tab switch finish before its avatar view is clicked.
        idle();
        home.findViewById(R.id.home_fourth_head).performClick();
        // Under Robolectric the click only records the started intent, so the test checks its
        // target and then builds the centre from that same intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
    }

    /**
     * Reads a TextView's text by id; if the id names a view that is not a TextView, the cast
     * throws.
     */
    private static String text(PersonalCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /** Taps a row of the bottom dialog shown under tag. */
    private static void tapRow(PersonalCenterActivity centre, String tag, int row) {
        // The dialog is a fragment found by the tag it was shown under; the caller must have idled
        // first, otherwise the lookup gives null and the next line throws.
        BottomPopViewDialog dialog = (BottomPopViewDialog) centre.getSupportFragmentManager().findFragmentByTag(tag);
        ListView rows = dialog.getDialog().findViewById(R.id.bottom_pop_view_list);
        // performItemClick needs a row view; a fresh view from the adapter for that position is
        // passed, with the position also used as the row id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Lets whatever the row triggers (dismissal, a started screen or a posted call) run before
        // the caller checks it.
        idle();
    }

    @Test
    public void showsTheUserAndOpensItsLinks() throws Exception {
        // Saves two schools on the server with this login's token, then logs in again so that the
        // user record the app holds is fetched after the change.
        String token = TestServer.login("13700120101", "家长一").getToken();
        TestServer.call("POST", "/api/user/secure/updateSchoolInfo", token, "schoolList",
                "[{\"school\":\"华阳小学\",\"grade\":\"二年级\",\"classStr\":\"3班\"},"
                        + "{\"school\":\"体育东路小学\",\"grade\":\"四年级\",\"classStr\":\"2班\"}]");
        TestServer.login("13700120101", "家长一");
        PersonalCenterActivity centre = openFromHome();
        assertEquals("家长一", text(centre, R.id.personal_center_head_title));
        assertEquals("家长", text(centre, R.id.personal_center_head_identity));
        // Each school is shown as school, grade and class run together; schools are separated by
        // one space and keep the order they were sent in.
        assertEquals("华阳小学二年级3班 体育东路小学四年级2班", text(centre, R.id.personal_center_head_school));
        // The phone is masked: 13700120101 keeps its first three digits 137 and last four 0101,
        // and the middle four become asterisks.
        assertEquals("137****0101", text(centre, R.id.personal_center_phone));

        centre.findViewById(R.id.personal_center_head_info_btn).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumed the info intent; idling lets the click settle before the
        // next row is tapped.
        idle();
        centre.findViewById(R.id.personal_center_layout1).performClick();
        Intent mine = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), mine.getComponent().getClassName());
        // Type must be 1; the default of 0 makes a missing extra fail this check.
        assertEquals(1, mine.getIntExtra("Type", 0));
        // panels and tags are parallel arrays: clicking the i-th layout must show the fragment
        // committed under the i-th tag.
        int[] panels = {R.id.personal_center_layout2, R.id.personal_center_layout3, R.id.personal_center_layout4, R.id.personal_center_layout5};
        String[] tags = {"ChangeBindFragment", "FeedBackFragment", "AboutFragment", "InvitationCodeFragment"};
        for (int i = 0; i < panels.length; i++) {
            // Idling before the click lets the previous panel's transaction commit, and idling
            // after lets the new one commit, because isVisible stays false until the fragment is
            // added and its view attached.
            idle();
            centre.findViewById(panels[i]).performClick();
            idle();
            // If nothing carries the tag, findFragmentByTag returns null and the test fails with a
            // NullPointerException instead of this message.
            assertTrue(tags[i], centre.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }

        // The sixth row opens a bottom dialog of phone numbers, and its first row must start
        // ACTION_DIAL, which opens the dialler with the number filled in rather than placing a
        // call.
        centre.findViewById(R.id.personal_center_layout6).performClick();
        idle();
        tapRow(centre, "BottomPopViewDialogPhone", 0);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void logoutClearsTheLoginAndTheOldTokenExpires() throws Exception {
        // The token is kept so it can be sent to the server directly after logout.
        String token = TestServer.login("13700120102", "家长二").getToken();
        PersonalCenterActivity centre = openFromHome();
        centre.findViewById(R.id.personal_center_logout).performClick();
        idle();
        // Row 0 of the logout dialog is tapped first: afterwards the dialog must still be showing
        // and the token unchanged, so this row does not log out.
        tapRow(centre, "BottomPopViewDialog", 0);
        assertTrue(centre.getSupportFragmentManager().findFragmentByTag("BottomPopViewDialog").isVisible());
        assertEquals(token, MyApplication.getInstance().getToken());

        // Row 1 logs out; the request runs asynchronously, so the test polls for the success toast
        // before reading local state.
        tapRow(centre, "BottomPopViewDialog", 1);
        TestServer.waitFor(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logout leaves the stored token as an empty string rather than null, and it drops the
        // held user record.
        assertEquals("", MyApplication.getInstance().getToken());
        assertNull(MyApplication.getInstance().getLoginUserInfoModel());
        // The centre hands control to StartActivity; built from that intent with no login left,
        // the launcher moves on to the phone login screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Checks the logout on the server side as well: the old token is sent straight to the
        // server, bypassing the app, and the reply must carry code 1007.
        assertTrue(TestServer.call("GET", "/api/user/secure/getUser", token, "id", "1").contains("\"code\":1007"));
    }
}
