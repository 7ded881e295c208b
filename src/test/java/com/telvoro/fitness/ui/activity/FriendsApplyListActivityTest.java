/*
 * Drives the friend-application screen end to end against the test server. The helpers file real
 * applications through the server API, open the screen and wait for its rows, and find a row by
 * its sender's name. Each test registers its users through People.user, which leaves the last
 * returned user logged in, so the user created last is the one whose screens are shown. The first
 * test goes from tab 3's banner through accepting and refusing, the second follows which row
 * carries the 查看全部申请 link as the list changes, and the third retries a failed page from the
 * footer.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.Posts;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3's banner of friend applications: accepting and refusing them. */
@RunWith(RobolectricTestRunner.class)
public class FriendsApplyListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Sends the application with the sender's token. The remarks field carries the receiver's
     * name, and identity 4 files the receiver as a parent, the same values People.befriend sends.
     */
    private static void apply(LoginUserInfoModel from, LoginUserInfoModel to, String reason) throws Exception {
        TestServer.call("POST", "/api/trainFriends/secure/sendFriendApplication", from.getToken(),
                "userId", "" + from.getUser().getId(), "receiverId", "" + to.getUser().getId(),
                "reason", reason, "remarks", to.getUser().getName(), "identity", "4");
    }

    /**
     * Setup alone does not fill the list, because the rows arrive from the server afterwards, so
     * this waits for the adapter to hold a row. It therefore expects at least one application to
     * be listed for the held login.
     */
    private static FriendsApplyListActivity open(Intent intent) throws Exception {
        FriendsApplyListActivity screen = Robolectric.buildActivity(FriendsApplyListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.friends_apply_list_recycle);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Finds the laid-out row whose shown name equals the sender's name. People.row throws an
     * AssertionError when no row matches.
     */
    private static View row(FriendsApplyListActivity screen, String sender) {
        return People.row(screen.findViewById(R.id.friends_apply_list_recycle), R.id.friends_apply_list_item_name, sender);
    }

    /** The sender of the one row that offers "查看全部申请". */
    private static String lastRowOffered(RecyclerView list) {
        // People.texts collects at most one text per row. Two rows showing the bottom text would
        // give a two-element list, and this equality would then fail.
        assertEquals(Collections.singletonList("查看全部申请"), People.texts(list, R.id.friends_apply_list_item_bottom));
        View row = People.row(list, R.id.friends_apply_list_item_bottom, "查看全部申请");
        // Returns that row's sender name, so the caller can check which application carries the
        // link.
        return ((TextView) row.findViewById(R.id.friends_apply_list_item_name)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        // String.valueOf turns a missing toast into the text "null", so the check stays a plain
        // string comparison before any toast has appeared.
        TestServer.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void acceptedAndRefusedApplicationsReachBothUsersLists() throws Exception {
        LoginUserInfoModel parent = People.user("13700115002", "家长戊", 1, "戊小区", "[]");
        LoginUserInfoModel other = People.user("13700115003", "家长庚", 1, "庚小区", "[]");
        // The receiver is registered last so that it holds the login used by the home screen and
        // the list below.
        LoginUserInfoModel me = People.user("13700115001", "家长己", 1, "己小区", "[]");
        apply(parent, me, "我是戊小区的家长戊");
        apply(other, me, "我是庚");

        HomeActivity home = People.homeOnThirdTab();
        TestServer.waitFor(() -> home.findViewById(R.id.home_third_message_bg).isShown());
        // The banner counts the pending applications: here 2, one from each apply call.
        assertEquals("2条好友申请", ((TextView) home.findViewById(R.id.home_third_message_num)).getText().toString());
        People.click(home.findViewById(R.id.home_third_message_bg));
        // The screen is started for a result. Its intent is kept so the result can be replayed to
        // home at the end.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        FriendsApplyListActivity screen = open(opened.intent);
        RecyclerView list = screen.findViewById(R.id.friends_apply_list_recycle);
        // Newest first: other applied after parent, so 我是庚 is on top.
        assertEquals(Arrays.asList("我是庚", "我是戊小区的家长戊"), People.texts(list, R.id.friends_apply_list_item_info));

        // Accepting opens a form as a fragment over the screen. People.top returns the last
        // fragment added, which is that form.
        People.click(row(screen, "家长戊").findViewById(R.id.friends_apply_list_item_agree));
        View form = People.top(screen);
        assertEquals("把 家长戊 添加为", ((TextView) form.findViewById(R.id.add_friend_apply_name)).getText().toString());
        ((EditText) form.findViewById(R.id.add_friend_apply_remark)).setText("戊妈妈");
        // The form's first button is tapped before confirming, and the remark 戊妈妈 typed above is
        // what the friends page shows at the end.
        People.click(form.findViewById(R.id.add_friend_apply_btn1));
        People.click(form.findViewById(R.id.add_friend_apply_confirm));
        waitForToast("已添加好友");
        // The accepted application leaves this pending list, so only 家长庚 remains.
        TestServer.waitFor(() -> People.texts(list, R.id.friends_apply_list_item_name).equals(Collections.singletonList("家长庚")));
        // After an accept the screen has set RESULT_OK; this is the code replayed to home below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Refusing asks for confirmation in a dialog fragment, which is again the top fragment,
        // before the refusal takes effect.
        People.click(row(screen, "家长庚").findViewById(R.id.friends_apply_list_item_refuse));
        People.click(People.top(screen).findViewById(R.id.dialog_layout_content_determine));
        waitForToast("已拒绝");
        // With both applications handled, the pending list is empty.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);

        // Type 1 lists all applications, handled ones included. open's wait for rows ends because
        // handled applications stay listed with their state.
        FriendsApplyListActivity all = open(new Intent().putExtra("Type", 1));
        RecyclerView allList = all.findViewById(R.id.friends_apply_list_recycle);
        assertEquals(Arrays.asList("家长庚", "家长戊"), People.texts(allList, R.id.friends_apply_list_item_name));
        // Each row shows its outcome, in the same newest-first order as the names above.
        assertEquals(Arrays.asList("已拒绝", "已添加"), People.texts(allList, R.id.friends_apply_list_item_state));

        // Back on the tab, the new friend is under 好友家长 with the remark given; the other way round too.
        screen.finish();
        // Hands home the screen's own result code for the kept intent, as a return from the screen
        // would.
        shadowOf(home).receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);
        ViewPager pager = home.findViewById(R.id.home_third_page);
        // Reaches the friends list through the fragment the pager's adapter returns for position
        // 3.
        RecyclerView friends = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.home_third_list);
        TestServer.waitFor(() -> People.texts(friends, R.id.home_third_list_item_remarks).equals(Collections.singletonList("戊妈妈")));
        // Checks the other side through the server: the parent's friend list for identity 4 now
        // names 家长己.
        assertTrue(TestServer.call("GET", "/api/trainFriends/secure/v1/list", parent.getToken(), "userId", "" + parent.getUser().getId(),
                "selectIdentity", "4", "currentPage", "1", "pageSize", "20").contains("\"name\":\"家长己\""));
    }

    @Test
    public void onlyTheLastApplicationOffersAllApplications() throws Exception {
        LoginUserInfoModel[] senders = new LoginUserInfoModel[4];
        for (int i = 0; i < 4; i++) {
            // Phones run from 13700115102 to 13700115105, because i + 2 is appended to 1370011510.
            senders[i] = People.user("1370011510" + (i + 2), "申请人" + (i + 1), 1, "甲小区", "[]");
        }
        // Registered after the senders, so this user holds the login.
        LoginUserInfoModel me = People.user("13700115101", "家长壬", 1, "甲小区", "[]");
        // Only two applications exist when the screen opens, so 申请人1, the older one, is the last
        // row and the only one offering the link.
        apply(senders[0], me, "一");
        apply(senders[1], me, "二");
        FriendsApplyListActivity screen = open(new Intent().putExtra("Type", 0));
        RecyclerView list = screen.findViewById(R.id.friends_apply_list_recycle);
        assertEquals("申请人1", lastRowOffered(list));

        // Two more arrive while one is refused: the list grows on reloading.
        apply(senders[2], me, "三");
        // These arrive after the screen has loaded, so they show only when the refuse below makes
        // the list load again.
        apply(senders[3], me, "四");
        People.click(row(screen, "申请人2").findViewById(R.id.friends_apply_list_item_refuse));
        People.click(People.top(screen).findViewById(R.id.dialog_layout_content_determine));
        // After the refuse, the reload puts 4 and 3 on top, drops 2 and keeps 1, which makes three
        // rows.
        TestServer.waitFor(() -> People.texts(list, R.id.friends_apply_list_item_name).size() == 3);
        assertEquals(Arrays.asList("申请人4", "申请人3", "申请人1"), People.texts(list, R.id.friends_apply_list_item_name));
        // The link stays on the last row, which is still 申请人1.
        assertEquals("申请人1", lastRowOffered(list));
        People.click(People.row(list, R.id.friends_apply_list_item_bottom, "查看全部申请").findViewById(R.id.friends_apply_list_item_bottom));
        // The link starts this same screen with Type 1, the all-applications list. People.next
        // passes over other started intents.
        assertEquals(1, People.next(screen, FriendsApplyListActivity.class).getIntExtra("Type", 0));
    }

    @Test
    public void aPageThatFailedIsAskedAgainAtTheFooter() throws Exception {
        LoginUserInfoModel me = People.user("13700220201", "家长癸", 1, "甲小区", "[]");
        for (int i = 1; i <= 11; i++) {
            // Eleven applicants with phones 13700220211 to 13700220221, because 10 + i is appended
            // to 137002202. The footer is expected at position 10, after ten rows.
            apply(People.user("137002202" + (10 + i), "申请者" + i, 1, "甲小区", "[]"), me, "第" + i + "个");
        }
        // Calling People.user again for the known phone skips user/save and makes this user the
        // held login again.
        me = People.user("13700220201", "家长癸", 1, "甲小区", "[]");
        RecyclerView list = open(new Intent().putExtra("Type", 1)).findViewById(R.id.friends_apply_list_recycle);
        // Page 2 is asked for after the login ended on the server.
        TestServer.call("POST", "/api/user/secure/logout", me.getToken());
        Posts.layout(list);
        // The footer at position 10 is expected to show its failed layout while the login is
        // ended.
        TestServer.waitFor(() -> Posts.row(list, 10).findViewById(R.id.list_footer_false_layout).isShown());
        // Logs in again so the token is valid before the footer is tapped.
        People.user("13700220201", "家长癸", 1, "甲小区", "[]");
        // Tapping the failed footer asks for page 2 again.
        Posts.row(list, 10).performClick();
        TestServer.waitFor(() -> People.texts(list, R.id.friends_apply_list_item_info).size() == 11);
        // Rows are newest first, so the eleventh row holds the oldest application, 第1个.
        assertEquals("第1个", People.texts(list, R.id.friends_apply_list_item_info).get(10));
    }
}
