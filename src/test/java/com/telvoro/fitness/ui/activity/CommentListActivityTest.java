/*
 * Tests the screen that shows a post's header and its comments, each with reply previews, against
 * the test server. Each test publishes posts, comments and replies as several users through
 * `Posts` and `TestServer`, then signs in a viewer and opens the screen, either from the home feed
 * or through `Posts.openPost`. The tests cover the intent from the feed and the result handed back
 * to it, commenting with an emoji and replying through the shared "CommentInputFragment", and
 * liking a comment and a reply. They also cover picture layout, the reply count, and a post the
 * server does not have.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.Posts;
import com.telvoro.fitness.view.emoji.FaceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post with its comments and replies, commenting and replying and liking a comment or reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() throws Exception {
        // All data is made on this server, so it is started before each test.
        TestServer.start();
    }

    @Test
    public void postOpensWithItsCommentsAndIsHandedBackToTheFeed() throws Exception {
        LoginUserInfoModel e = TestServer.login("13700080105", "戊八");
        int post = Posts.publish(e, "戊的三张图", 3);
        LoginUserInfoModel f = TestServer.login("13700080106", "己八");
        LoginUserInfoModel g = TestServer.login("13700080107", "庚八");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = Posts.openTab4(home);
        // The comments are made after the feed has loaded, so the feed row's count changes only
        // when the post screen hands its result back.
        Posts.comment(f, post, "第一条评论");
        Posts.comment(g, post, "第二条评论");
        Posts.row(feed, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("" + post, open.getStringExtra("DynamicId"));
        // The post id travels as a string and the feed position as an int. The default of -1 makes
        // the check fail if the position extra is missing.
        assertEquals(0, open.getIntExtra("Position", -1));

        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 3);
        assertEquals("戊八", ((TextView) screen.findViewById(R.id.comment_list__name)).getText().toString());
        View header = Posts.row(list, 0);
        assertEquals("戊的三张图", Posts.text(header, R.id.comment_list_item_dynamic_content));
        assertEquals(View.VISIBLE, header.findViewById(R.id.comment_list_item_dynamic_img3).getVisibility());
        // The header's count matches the two comments.
        assertEquals("2", Posts.text(header, R.id.comment_list_item_dynamic_comment));
        // Newest first: 庚八's later comment is row 1, and 己八's earlier one is row 2.
        assertEquals("庚八", Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_name));
        assertEquals("第二条评论", Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_txt));
        assertEquals("第一条评论", Posts.text(Posts.row(list, 2), R.id.comment_list_item_comment_txt));
        // Tapping a commenter's avatar opens MyDynamicActivity with that user's id as the string
        // extra "VideoUserId".
        Posts.row(list, 2).findViewById(R.id.comment_list_item_comment_head).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + f.getUser().getId(), profile.getStringExtra("VideoUserId"));

        screen.findViewById(R.id.comment_list_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Handing the screen's result intent to home makes the feed row refresh its comment count
        // to "2".
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        TestServer.waitFor(() -> Posts.text(Posts.row(feed, 0), R.id.home_fourth_list_item_comment).equals("2"));
    }

    @Test
    public void commentWithEmojiAndReplyReloadTheList() throws Exception {
        LoginUserInfoModel h = TestServer.login("13700080108", "辛八");
        int post = Posts.publish(h, "辛的帖子", 0);
        Posts.comment(h, post, "欢迎");
        TestServer.login("13700080109", "壬八");
        CommentListActivity screen = Posts.openPost(post);
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        Posts.keyboard(screen);

        screen.findViewById(R.id.comment_list_input_btn).performClick();
        Posts.idle();
        // Text of only spaces is refused with a toast, so blank input counts as empty.
        Posts.send(screen, "  ");
        assertEquals("请输入沟通内容", ShadowToast.getTextOfLatestToast());
        GridView faces = null;
        // The emoji panel is a FaceFragment in the input fragment's child manager, and its view is
        // the grid of faces.
        for (Fragment fragment : screen.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getChildFragmentManager().getFragments()) {
            if (fragment instanceof FaceFragment) {
                faces = (GridView) fragment.getView();
            }
        }
        EditText input = screen.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getView().findViewById(R.id.comment_input_input);
        input.setText("");
        // Picking face 0 and then sending "沙发" gives "[微笑]沙发", with the face's tag ahead of the
        // typed text.
        faces.performItemClick(null, 0, 0);
        Posts.send(screen, "沙发");
        // The new comment goes on top as row 1, which moves 辛八's "欢迎" down to row 2.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("壬八", Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_name));
        assertEquals("[微笑]沙发", Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_txt));
        // The header's count comes with its own request, beside the list's.
        TestServer.waitFor(() -> Posts.text(Posts.row(list, 0), R.id.comment_list_item_dynamic_comment).equals("2"));

        // Tapping the comment row opens the input addressed to it, with the hint "回复辛八：欢迎".
        Posts.row(list, 2).performClick();
        Posts.idle();
        input = screen.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getView().findViewById(R.id.comment_input_input);
        assertEquals("回复辛八：欢迎", input.getHint().toString());
        Posts.send(screen, "谢谢");
        TestServer.waitFor(() -> Posts.row(list, 2).findViewById(R.id.comment_list_item_reply_view).getVisibility() == View.VISIBLE);
        assertEquals("壬八 回复 辛八：谢谢", Posts.text(Posts.row(list, 2), R.id.comment_list_item_reply_txt1));
        // Replies count toward the header total: two comments plus one reply make "3".
        TestServer.waitFor(() -> Posts.text(Posts.row(list, 0), R.id.comment_list_item_dynamic_comment).equals("3"));
        // Both inputs are closed, and no emoji panel of theirs is left behind.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof FaceFragment);
        }
    }

    @Test
    public void likesOfACommentAndAReplyShowTheServerCount() throws Exception {
        LoginUserInfoModel m = TestServer.login("13700080113", "寅八");
        int post = Posts.publish(m, "寅的帖子", 0);
        Posts.comment(m, post, "评论一");
        int node = Posts.newestComment(m, post);
        Posts.reply(m, post, node, m, "回复一");
        // The author likes the comment through the server before the viewer opens the post, so the
        // count starts at "1".
        TestServer.call("POST", "/api/dynamic/secure/saveCommentLike", m.getToken(), "userId", "" + m.getUser().getId(),
                "dynamicId", "" + post, "commentId", "" + node);
        TestServer.login("13700080114", "卯八");
        CommentListActivity screen = Posts.openPost(post);
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        assertEquals("1", Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_like));

        // The viewer's taps toggle the like: the first raises the count from 1 to 2, and the
        // second lowers it back to 1 with a cancel toast.
        Posts.row(list, 1).findViewById(R.id.comment_list_item_comment_like).performClick();
        TestServer.waitFor(() -> Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_like).equals("2"));
        Posts.row(list, 1).findViewById(R.id.comment_list_item_comment_like).performClick();
        TestServer.waitFor(() -> Posts.text(Posts.row(list, 1), R.id.comment_list_item_comment_like).equals("1"));
        Posts.idle();
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());

        // The reply preview opens the detail screen, where the reply is row 1.
        Posts.row(list, 1).findViewById(R.id.comment_list_item_reply_view).performClick();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        final RecyclerView replies = detail.findViewById(R.id.comment_detail_list);
        TestServer.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        Posts.row(replies, 1).findViewById(R.id.comment_detail_item_like).performClick();
        // Liking the reply raises its count from 0 to 1, shows a success toast, and changes the
        // count's text color to the fixed value checked below.
        TestServer.waitFor(() -> Posts.text(Posts.row(replies, 1), R.id.comment_detail_item_like).equals("1"));
        Posts.idle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF1296DB, ((TextView) Posts.row(replies, 1).findViewById(R.id.comment_detail_item_like)).getCurrentTextColor());
    }

    @Test
    public void twoPhotosShareTheRowInThirdsAndFourRepliesShowTheirCount() throws Exception {
        LoginUserInfoModel n = TestServer.login("13700080115", "辰八");
        int post = Posts.publish(n, "辰的两张图", 2);
        Posts.comment(n, post, "评论");
        int node = Posts.newestComment(n, post);
        for (int i = 1; i <= 4; i++) {
            Posts.reply(n, post, node, n, "回复" + i);
        }
        TestServer.login("13700080116", "巳八");
        RecyclerView list = Posts.openPost(post).findViewById(R.id.comment_list);
        View header = Posts.row(list, 0);
        // The second photo's right edge stays within two thirds of the row: right*3 <= width*2, so
        // a row 900 wide allows an edge up to 600. Integer math avoids fractions.
        assertTrue(header.findViewById(R.id.comment_list_item_dynamic_img2).getRight() * 3
                <= header.findViewById(R.id.comment_list_item_dynamic_layout1).getWidth() * 2);
        // With four replies a third preview line shows, and the count reads "共4条沟通  >" with two
        // spaces.
        assertEquals(View.VISIBLE, Posts.row(list, 1).findViewById(R.id.comment_list_item_reply_txt3).getVisibility());
        assertEquals("共4条沟通  >", Posts.text(Posts.row(list, 1), R.id.comment_list_item_reply_number));
    }

    @Test
    public void aPostThatDidNotLoadTakesNoCommentAndOpensNoAuthor() throws Exception {
        TestServer.login("13700220301", "卯九");
        // No post has id 999999, so loading fails and the screen shows a toast.
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("DynamicId", "999999")).setup().get();
        TestServer.waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Because the post never loaded, the input button opens no input fragment and the author's
        // head opens no activity.
        People.click(screen.findViewById(R.id.comment_list_input_btn));
        People.click(screen.findViewById(R.id.comment_list_head));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("CommentInputFragment"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
