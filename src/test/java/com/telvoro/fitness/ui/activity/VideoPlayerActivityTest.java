/*
 * Drives one flow end to end against TestServer: a second user opens the comment screen of another
 * user's video post and taps the post's video area. The intent that tap starts is used to build
 * VideoPlayerActivity, and the video is liked from the player. The test checks the button label,
 * the post's isLike as the server returns it, and that leaving by the back view sets RESULT_OK.
 * Each step waits with TestServer.waitFor, because the screens fill in from server answers.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.telvoro.fitness.ui.activity.FeedTestHelper.button;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.dynamic;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.layout;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.video;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The player a video post's comment screen opens: it plays that video and likes it as a post. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Runs before each test method, so the server is up before any login.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void videoOfCommentScreenPlaysAndIsLiked() throws Exception {
        // The author logs in and publishes first. The second login makes a different user current,
        // so the like below comes from someone other than the author, and me is later used to read
        // the post back.
        LoginUserInfoModel other = TestServer.login("13700090301", "家长丑");
        String id = video(other, "游泳视频");
        LoginUserInfoModel me = TestServer.login("13700090302", "家长寅");
        // CommentListActivity finds the post through the DynamicId extra, here the id that video
        // returned.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("DynamicId", id);
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        final RecyclerView list = comments.findViewById(R.id.comment_list);
        // The list fills asynchronously, and the first row's gif view shows only once the video
        // post's row is bound. Both conditions are awaited before the click.
        TestServer.waitFor(() -> layout(list).getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.comment_list_item_dynamic_gif).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.comment_list_item_dynamic_gif).performClick();
        // The click only queues the started intent. The test takes that intent from the shadow and
        // builds the player from it by hand.
        Intent play = shadowOf(comments).getNextStartedActivity();
        // Type 3 is what the comment screen passes on this path, and the player is built from this
        // same intent.
        assertEquals(3, play.getIntExtra("Type", 0));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        final View view = player.findViewById(R.id.video_player);
        // The label reads 赞 followed by the like count and appears only after the player has
        // loaded the post, so the wait is for a button with that leading text.
        TestServer.waitFor(() -> button(view, "赞 ") != null);
        assertEquals("赞 0", button(view, "赞 ").getText().toString());

        button(view, "赞 ").performClick();
        // After the click the label switches from 赞 to 已赞, so the wait is on the new prefix. The
        // count goes from 0 to 1.
        TestServer.waitFor(() -> button(view, "已赞 ") != null);
        assertEquals("已赞 1", button(view, "已赞 ").getText().toString());
        // The post as the server returns it to the liking user confirms that the like was stored,
        // not only shown.
        assertEquals(1, dynamic(me, id).get("isLike").getAsInt());
        // Back hands the change to the screen that opened the player.
        player.findViewById(R.id.video_player_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }
}
