/*
 * Tests the screen that shows one comment with its replies, opened with the post and comment ids
 * as string extras. The first test builds a thread on the server with three users, opens it as a
 * third user, replies from the detail screen, and checks that the list screen reloads its reply
 * preview once it is handed RESULT_OK. The second test opens the screen first for a comment id the
 * server lacks, then for a comment with no replies, and checks whether the input bar opens.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.Posts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A comment's replies, and a reply to one of them. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every post, comment and reply in these tests goes through this server, so it is started
        // before each test.
        TestServer.start();
    }

    @Test
    public void repliesShowAndAReplyToAReplyReloadsBothScreens() throws Exception {
        LoginUserInfoModel j = TestServer.login("13700080110", "癸八");
        // The last argument matches the number of pictures the post shows elsewhere, so this is a
        // post without pictures.
        int post = Posts.publish(j, "癸的帖子", 0);
        Posts.comment(j, post, "有人吗");
        // The comment's id is needed both to reply to it and to check the extras of the intent
        // that opens it.
        int node = Posts.newestComment(j, post);
        LoginUserInfoModel k = TestServer.login("13700080111", "子八");
        Posts.reply(k, post, node, j, "我在");
        // 丑八 logs in last and is the author of the reply sent from the detail screen below.
        TestServer.login("13700080112", "丑八");
        CommentListActivity screen = Posts.openPost(post);
        final RecyclerView list = screen.findViewById(R.id.comment_list);
        // Row 0 is the post's header, so the comment is row 1, and its first preview reads
        // "replier 回复 addressee：text".
        assertEquals("子八 回复 癸八：我在", Posts.text(Posts.row(list, 1), R.id.comment_list_item_reply_txt1));

        // Tapping the reply preview starts the detail screen, and the test builds that activity
        // from the started intent.
        Posts.row(list, 1).findViewById(R.id.comment_list_item_reply_view).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("" + post, open.getStringExtra("DynamicId"));
        assertEquals("" + node, open.getStringExtra("CommentId"));
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        final RecyclerView replies = detail.findViewById(R.id.comment_detail_list);
        // Two items load: the comment itself at row 0 and its single reply.
        TestServer.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("癸八", Posts.text(Posts.row(replies, 0), R.id.comment_detail_item_name));
        assertEquals("有人吗", Posts.text(Posts.row(replies, 0), R.id.comment_detail_item_content));
        assertEquals("子八", Posts.text(Posts.row(replies, 1), R.id.comment_detail_item_name));
        // Here the name stands apart, while the content carries the "回复 addressee：" prefix.
        assertEquals("回复 癸八：我在", Posts.text(Posts.row(replies, 1), R.id.comment_detail_item_content));

        // Tapping a reply targets it, so the hint becomes "回复" + the reply's author + "：" + its
        // text.
        Posts.row(replies, 1).performClick();
        Posts.idle();
        EditText input = detail.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getView().findViewById(R.id.comment_input_input);
        assertEquals("回复子八：我在", input.getHint().toString());
        Posts.send(detail, "我也在");
        // The new reply is appended as row 2 after the list reloads.
        TestServer.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("丑八", Posts.text(Posts.row(replies, 2), R.id.comment_detail_item_name));
        assertEquals("回复 子八：我也在", Posts.text(Posts.row(replies, 2), R.id.comment_detail_item_content));

        // Back sets RESULT_OK, and the test passes that result to the list screen itself. The list
        // screen then reloads, and a second preview line appears.
        detail.findViewById(R.id.comment_detail_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> Posts.row(list, 1).findViewById(R.id.comment_list_item_reply_txt2).getVisibility() == View.VISIBLE);
        assertEquals("丑八 回复 子八：我也在", Posts.text(Posts.row(list, 1), R.id.comment_list_item_reply_txt2));
    }

    @Test
    public void aCommentWithoutRepliesShowsAndTakesAReply() throws Exception {
        LoginUserInfoModel j = TestServer.login("13700220302", "寅九");
        int post = Posts.publish(j, "寅的帖子", 0);
        Posts.comment(j, post, "没人回");
        // A comment the server does not have: the input bar has nothing to reply to.
        Intent open = new Intent().putExtra("DynamicId", "" + post).putExtra("CommentId", "999999");
        CommentDetailActivity gone = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        // The screen reports the missing comment with a toast once the server answers.
        TestServer.waitFor(() -> "评论不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no comment loaded, a tap on the input bar adds no input fragment.
        People.click(gone.findViewById(R.id.comment_detail_input_layout));
        assertNull(gone.getSupportFragmentManager().findFragmentByTag("CommentInputFragment"));

        // Reuses the same intent, now with the id of a comment that exists.
        open.putExtra("CommentId", "" + Posts.newestComment(j, post));
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        final RecyclerView replies = detail.findViewById(R.id.comment_detail_list);
        // A comment without replies gives a single item, the comment itself.
        TestServer.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("没人回", Posts.text(Posts.row(replies, 0), R.id.comment_detail_item_content));
        People.click(detail.findViewById(R.id.comment_detail_input_layout));
        EditText input = detail.getSupportFragmentManager().findFragmentByTag("CommentInputFragment").getView().findViewById(R.id.comment_input_input);
        // With no reply chosen, the hint addresses the comment's author and its text.
        assertEquals("回复寅九：没人回", input.getHint().toString());
    }
}
