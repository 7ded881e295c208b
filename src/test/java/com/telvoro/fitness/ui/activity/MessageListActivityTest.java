/*
 * Follows notifications for a post owner. Other users like and comment on q's post through the
 * server. The home screen's fourth-tab badge and banner then count these, the message list shows
 * them newest first and opens the post's comments, and returning to home hides the badge and
 * banner. A second test lets the list's second page fail after a logout and asks for it again from
 * the footer. The last TestServer.login before a screen is built decides whose notifications that
 * screen shows.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.Posts;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications: the red point on the fourth tab, the banner on it, the message list and its read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The count badge on the home screen's fourth tab (消息). */
    private static TextView redPoint(HomeActivity home) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(found, "消息", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches views whose text contains 消息, ignoring case. The last match
        // is taken, and its parent is the tab.
        ViewGroup tab = (ViewGroup) found.get(found.size() - 1).getParent();
        // The badge is read by position: the second child of the tab's first child.
        return (TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void redPointBannerAndListUntilRead() throws Exception {
        LoginUserInfoModel q = TestServer.login("13700080119", "申八");
        // Posts.publish returns the post id, which is used below as dynamicId.
        int post = Posts.publish(q, "申的帖子", 0);
        LoginUserInfoModel r = TestServer.login("13700080120", "酉八");
        // One like and two comments from two users make three notifications, the 3 on both the
        // badge and the banner.
        TestServer.call("POST", "/api/dynamic/secure/saveLike", r.getToken(), "userId", "" + r.getUser().getId(), "dynamicId", "" + post);
        Posts.comment(r, post, "不错");
        Posts.comment(TestServer.login("13700080121", "戌八"), post, "赞同");
        // Logs the owner in again so home shows q's notifications.
        TestServer.login("13700080119", "申八");

        // The controller is kept so home can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        TestServer.waitFor(() -> redPoint(home).getVisibility() == View.VISIBLE);
        assertEquals("3", redPoint(home).getText().toString());
        Posts.openTab4(home);
        View banner = home.findViewById(R.id.home_fourth_message_bg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("3条沟通消息", ((TextView) home.findViewById(R.id.home_fourth_message_num)).getText().toString());

        banner.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        final RecyclerView list = messages.findViewById(R.id.message_list_recycle);
        // More than three items means the three notifications are in. The checks below read them
        // newest first: 戌八's comment, then 不错, then the like.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 3);
        assertEquals("戌八", Posts.text(Posts.row(list, 0), R.id.message_list_name));
        assertEquals("赞同", Posts.text(Posts.row(list, 0), R.id.message_list_reply));
        assertEquals("不错", Posts.text(Posts.row(list, 1), R.id.message_list_reply));
        assertEquals("赞了你的动态", Posts.text(Posts.row(list, 2), R.id.message_list_reply));
        // Tapping a comment row opens CommentListActivity for the post, with the post id passed as
        // a string extra.
        Posts.row(list, 1).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + post, open.getStringExtra("DynamicId"));

        messages.findViewById(R.id.common_head_back).performClick();
        assertTrue(messages.isFinishing());
        // Pausing and resuming home is expected to refresh the counts. With the messages seen, the
        // banner and badge end as GONE.
        controller.pause().resume();
        TestServer.waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, redPoint(home).getVisibility());
    }

    @Test
    public void aPageThatFailedIsAskedAgainAtTheFooter() throws Exception {
        LoginUserInfoModel q = TestServer.login("13700220101", "亥八");
        int post = Posts.publish(q, "亥的帖子", 0);
        LoginUserInfoModel r = TestServer.login("13700220102", "子九");
        for (int i = 1; i <= 11; i++) {
            Posts.comment(r, post, "第" + i + "条");
        }
        // q logs in again after the eleven comments, so the list shows q's messages.
        q = TestServer.login("13700220101", "亥八");
        RecyclerView list = Robolectric.setupActivity(MessageListActivity.class).findViewById(R.id.message_list_recycle);
        // A count of 11 is ten messages plus the footer row. After the retry it becomes 12: eleven
        // messages and the footer.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Page 2 is asked for after the login ended on the server.
        TestServer.call("POST", "/api/user/secure/logout", q.getToken());
        Posts.layout(list);
        // The footer at position 10 is expected to show its failed layout while the login is
        // ended.
        TestServer.waitFor(() -> Posts.row(list, 10).findViewById(R.id.list_footer_false_layout).isShown());
        // A fresh login makes the retry's request valid.
        TestServer.login("13700220101", "亥八");
        Posts.row(list, 10).performClick();
        TestServer.waitFor(() -> Posts.layout(list).getAdapter().getItemCount() == 12);
        // The oldest comment, 第1条, takes position 10, and the footer moves down to 11.
        assertEquals("第1条", Posts.text(Posts.row(list, 10), R.id.message_list_reply));
    }
}
