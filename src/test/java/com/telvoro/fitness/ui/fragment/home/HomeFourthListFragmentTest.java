/*
 * Checks the fourth tab's posts feed on a fresh server. The test covers picture and video rows,
 * the player's shared page, and the next-page request failing after logout and succeeding on a
 * footer tap. It then checks a post added through AddDynamicActivity and a reload after an
 * EventBus "refresh_user_info" event. A second test likes from a row and unlikes from
 * CommentListActivity's header, then checks that the feed shows the server's count and colour once
 * the comment screen's result returns. rowOf maps post ids to adapter positions, and Posts helpers
 * open the tab, bind rows and wait.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.AddDynamicActivity;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.VideoPlayerActivity2;
import com.telvoro.fitness.ui.adapter.HomeFourthListItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The posts feed on the home screen's fourth tab and a like from its rows and the post's header. */
@RunWith(RobolectricTestRunner.class)
public class HomeFourthListFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Searches the adapter's data, not laid-out views, and returns -1 when the post has not been
     * loaded on any page yet.
     */
    private static int rowOf(RecyclerView feed, int dynamicId) {
        java.util.List<DynamicModel> rows = ((HomeFourthListItemAdapter) feed.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == dynamicId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void feedShowsPicturesAndVideoPagesAndRefreshes() throws Exception {
        LoginUserInfoModel a = TestServer.login("13700080101", "甲八");
        // Published first, so it is the oldest. Together with 9 fillers, the two-picture post and
        // the video, user a has 12 posts.
        int oldest = Posts.publish(a, "第一页之外", 0);
        for (int i = 0; i < 9; i++) {
            Posts.publish(a, "填充" + i, 0);
        }
        int pictures = Posts.publish(a, "两张图", 2);
        int video = Posts.publishVideo(a, "跳绳", "一段视频");
        LoginUserInfoModel b = TestServer.login("13700080102", "乙八");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = Posts.openTab4(home);

        // Positions are looked up by id, so the test does not depend on where each post lands in
        // the feed.
        View row = Posts.row(feed, rowOf(feed, pictures));
        assertEquals("甲八", Posts.text(row, R.id.home_fourth_list_item_name));
        assertEquals("两张图", Posts.text(row, R.id.home_fourth_list_item_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.home_fourth_list_item_img2).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.home_fourth_list_item_img3).getVisibility());
        // The hidden third cell keeps the two photos at a third of the row each, inside it.
        View cells = row.findViewById(R.id.home_fourth_list_item_layout1);
        // Multiplying avoids integer division. For a 900-pixel cell, img2's right edge must be at
        // most 600.
        assertTrue(row.findViewById(R.id.home_fourth_list_item_img2).getRight() * 3 <= cells.getWidth() * 2);
        row = Posts.row(feed, rowOf(feed, video));
        assertEquals("一段视频", Posts.text(row, R.id.home_fourth_list_item_content));
        row.findViewById(R.id.home_fourth_list_item_gif).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity2.class.getName(), play.getComponent().getClassName());
        // Type 3 and the post id are what the player gets from a feed row, as in the tab-1 test.
        assertEquals(3, play.getIntExtra("Type", 0));
        assertEquals("" + video, play.getStringExtra("DynamicId"));
        // The player shares the post's page with its title, as from tab 1.
        LittleMineVideoInfo.VideoListBean shown = play.<LittleMineVideoInfo.VideoListBean>getParcelableArrayListExtra("VideoList").get(0);
        DynamicModel post = ((HomeFourthListItemAdapter) feed.getAdapter()).getData().get(rowOf(feed, video));
        assertEquals("跳绳", shown.getTitle());
        assertEquals(post.getShareUrl(), shown.getShareUrl());
        assertEquals(post.getVideoGif(), shown.getGifUrl());
        // The shared page must be an absolute web address.
        assertTrue(shown.getShareUrl().startsWith("http"));

        // Page 1 holds the newest 10; binding its last rows asks for page 2. Asked while the login
        // has ended on the server, it fails, and a tap on the footer asks for it again.
        assertEquals(-1, rowOf(feed, oldest));
        // Ending the session on the server makes the next-page request fail.
        TestServer.call("POST", "/api/user/secure/logout", b.getToken());
        // Binding the last row triggers the next-page request.
        Posts.row(feed, feed.getAdapter().getItemCount() - 1);
        // The failure footer shows once that request's error comes back.
        TestServer.waitFor(() -> Posts.row(feed, feed.getAdapter().getItemCount() - 1).findViewById(R.id.list_footer_false_layout).isShown());
        // Logging in again with the same phone lets the retry from the footer succeed.
        TestServer.login("13700080102", "乙八");
        Posts.row(feed, feed.getAdapter().getItemCount() - 1).performClick();
        // The oldest post appears below the first row once page 2 is appended.
        TestServer.waitFor(() -> rowOf(Posts.layout(feed), oldest) > 0);

        // A post of mine through 发布 shows on top when it comes back; so does another's after an event.
        home.findViewById(R.id.home_fourth_add).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        // The editor is built from the exact intent the home screen started, so its result can be
        // sent back to that request.
        final AddDynamicActivity editor = Robolectric.buildActivity(AddDynamicActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.add_dynamic_input)).setText("乙的新帖子");
        // Lets the editor settle with the text before its publish button is used.
        Posts.idle();
        editor.findViewById(R.id.common_head_btn).performClick();
        TestServer.waitFor(editor::isFinishing);
        // Sends the editor's result code back to the home screen, which then reloads the feed so
        // the new post is on top.
        shadowOf(home).receiveResult(add, shadowOf(editor).getResultCode(), null);
        TestServer.waitFor(() -> Posts.text(Posts.row(feed, 0), R.id.home_fourth_list_item_content).equals("乙的新帖子"));
        assertEquals("乙八", Posts.text(Posts.row(feed, 0), R.id.home_fourth_list_item_name));
        Posts.publish(a, "事件之后", 0);
        // The event string alone reloads the feed, so a post by another user published meanwhile
        // moves to the top.
        EventBus.getDefault().post("refresh_user_info");
        TestServer.waitFor(() -> Posts.text(Posts.row(feed, 0), R.id.home_fourth_list_item_content).equals("事件之后"));
    }

    @Test
    public void likeFromRowAndPostHeaderShowsServerCount() throws Exception {
        LoginUserInfoModel c = TestServer.login("13700080103", "丙八");
        int post = Posts.publish(c, "丙的帖子", 0);
        // The author likes the post through the API, so the feed shows a count of 1 before the
        // second user acts.
        TestServer.call("POST", "/api/dynamic/secure/saveLike", c.getToken(), "userId", "" + c.getUser().getId(), "dynamicId", "" + post);
        TestServer.login("13700080104", "丁八");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = Posts.openTab4(home);
        final int row = rowOf(feed, post);
        assertEquals("1", Posts.text(Posts.row(feed, row), R.id.home_fourth_list_item_like));

        Posts.row(feed, row).findViewById(R.id.home_fourth_list_item_like).performClick();
        // The text is the count from the server's answer: 1 before, 2 after this user's like.
        TestServer.waitFor(() -> Posts.text(Posts.row(feed, row), R.id.home_fourth_list_item_like).equals("2"));
        Posts.idle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A liked row colours its count 0xFF1296DB.
        assertEquals(0xFF1296DB, ((TextView) Posts.row(feed, row).findViewById(R.id.home_fourth_list_item_like)).getCurrentTextColor());

        Posts.row(feed, row).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The comment screen is built from the intent the row tap started.
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        // Row 0 is the post's own header, so more than one item means the screen has loaded.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("2", Posts.text(Posts.row(list, 0), R.id.comment_list_item_dynamic_like));
        Posts.row(list, 0).findViewById(R.id.comment_list_item_dynamic_like).performClick();
        // Tapping the header's like again removes this user's like: 2 becomes 1.
        TestServer.waitFor(() -> Posts.text(Posts.row(list, 0), R.id.comment_list_item_dynamic_like).equals("1"));
        Posts.idle();
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        // The comment screen's result code and intent go back to the home screen, which updates
        // the feed row without a refresh.
        shadowOf(home).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestServer.waitFor(() -> Posts.text(Posts.row(feed, row), R.id.home_fourth_list_item_like).equals("1"));
        // An unliked count is grey, 0xFFCCCCCC.
        assertEquals(0xFFCCCCCC, ((TextView) Posts.row(feed, row).findViewById(R.id.home_fourth_list_item_like)).getCurrentTextColor());
    }
}
