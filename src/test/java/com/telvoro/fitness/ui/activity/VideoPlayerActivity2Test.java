/*
 * Robolectric tests of VideoPlayerActivity2, run against TestServer. Each test logs users in and
 * posts videos through FeedTestHelper, then openNewestVideo() builds HomeActivity, clicks the
 * first feed row and builds the player from the intent that click starts. Side-bar buttons are
 * found by their text with button(), so a label that changes, such as 赞 becoming 已赞, also shows
 * that a server call has finished. The tests cover paging to an older video and the links it
 * opens, liking and unliking, deleting one's own video, and sharing with and without WeChat. For
 * the WeChat case a package is registered that passes the SDK's check.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.telvoro.fitness.ui.activity.FeedTestHelper.button;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.dynamic;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.feed;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.layout;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.newestPost;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen player opened from tab 1's feed: paging on to older videos, the side bar (author,
 * comments, like, share) and deleting one's own video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivity2Test {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Opens the newest post of the feed, which must be a video, in the player. */
    private static View openNewestVideo() throws Exception {
        // Built without an intent, home opens on its first tab, whose feed is read through
        // feed(home).
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = feed(home);
        // The feed loads from the server, so the test waits for at least one row before clicking
        // the first, the newest post.
        TestServer.waitFor(() -> layout(list).getChildCount() > 0);
        list.getChildAt(0).performClick();
        VideoPlayerActivity2 player = Robolectric.buildActivity(VideoPlayerActivity2.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View view = player.findViewById(R.id.video_player);
        // The player counts as ready once its like button exists; its label is 赞 and a space
        // followed by the count, since the viewer has not liked the video in these tests.
        TestServer.waitFor(() -> button(view, "赞 ") != null);
        return view;
    }

    /**
     * Taps "下一个" until the video with this title shows; at the end of its list the player asks
     * the server for older videos.
     */
    private static void nextUntil(final View player, final String title) throws Exception {
        // Each poll taps 下一个 once if the title differs and then sleeps 200 ms; waitFor repeats
        // this, which also covers the wait while older videos are fetched at the end of the list.
        TestServer.waitFor(() -> {
            if (!title(player).equals(title)) {
                button(player, "下一个").performClick();
                Thread.sleep(200);
            }
            return title(player).equals(title);
        });
    }

    /** The title line of the shown video (the player's first text). */
    private static String title(View player) {
        // Depends on the layout: the player's first child is a group whose first child is the
        // title TextView.
        return ((TextView) ((ViewGroup) ((ViewGroup) player).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void playerPagesOnToOlderVideosAndOpensAuthorAndComments() throws Exception {
        LoginUserInfoModel other = TestServer.login("13700090201", "家长丁");
        // Two videos by another user; the second is the newest, so the player opens on it and must
        // page back to the first.
        String older = video(other, "视频一");
        video(other, "视频二");
        TestServer.login("13700090202", "家长丙");
        View player = openNewestVideo();
        assertEquals("视频二", title(player));
        // Another user's video has no delete button.
        assertNull(button(player, "删除"));
        nextUntil(player, "视频一");

        VideoPlayerActivity2 activity = (VideoPlayerActivity2) player.getContext();
        button(player, "评论").performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // Comments open for the shown video, identified by the id returned when it was posted.
        assertEquals(older, comments.getStringExtra("DynamicId"));
        button(player, "作者").performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), author.getComponent().getClassName());
        // The author link opens MyDynamicActivity with Type 2 and the author's id under
        // VideoUserId.
        assertEquals(2, author.getIntExtra("Type", 0));
        assertEquals("" + other.getUser().getId(), author.getStringExtra("VideoUserId"));
    }

    @Test
    public void likeAfterPagingLikesTheShownVideo() throws Exception {
        LoginUserInfoModel other = TestServer.login("13700090203", "家长戊");
        // The older video is the one liked; the newer one is the control and must keep a like
        // count of 0.
        String older = video(other, "视频三");
        String newer = video(other, "视频四");
        LoginUserInfoModel me = TestServer.login("13700090204", "家长己");
        final View player = openNewestVideo();
        nextUntil(player, "视频三");
        // After paging, the like must land on the shown video: the label becomes 已赞 1, the server
        // marks the older post as liked for this user, and the newer one stays at zero.
        button(player, "赞 ").performClick();
        TestServer.waitFor(() -> button(player, "已赞 ") != null);
        assertEquals("已赞 1", button(player, "已赞 ").getText().toString());
        assertEquals(1, dynamic(me, older).get("isLike").getAsInt());
        assertEquals(0, dynamic(me, newer).get("likeCount").getAsInt());

        // A second tap unlikes, bringing the label back to 赞 0 and the server count back to zero.
        button(player, "已赞 ").performClick();
        TestServer.waitFor(() -> button(player, "赞 ") != null);
        assertEquals("赞 0", button(player, "赞 ").getText().toString());
        assertEquals(0, dynamic(me, older).get("likeCount").getAsInt());
        // Back hands the change to the screen that opened the player.
        VideoPlayerActivity2 activity = (VideoPlayerActivity2) player.getContext();
        activity.findViewById(R.id.video_player_back).performClick();
        // Only the result code is checked here.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingOwnVideoRemovesItFromTheServer() throws Exception {
        LoginUserInfoModel me = TestServer.login("13700090205", "家长庚");
        video(me, "我的视频");
        View player = openNewestVideo();
        button(player, "删除").performClick();
        // The delete tap opens an AlertDialog, and only its positive button goes ahead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这个视频吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // First waits for the server to report no newest post for this user, then for the player
        // to clear its title.
        TestServer.waitFor(() -> newestPost(me) == null);
        TestServer.waitFor(() -> title(player).isEmpty());
    }

    /** Shares the shown video to WeChat friends through the share dialog. */
    private static void share(View player) {
        VideoPlayerActivity2 activity = (VideoPlayerActivity2) player.getContext();
        button(player, "分享").performClick();
        // idle() with no duration runs only what is already due, which is enough for the share
        // dialog fragment to be committed.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        // The first share button sends to WeChat friends, which the test below checks as scene 0.
        dialog.getDialog().findViewById(R.id.dialog_share_btn1).performClick();
    }

    @Test
    public void shareSendsTheVideoPageToWeChatAndCountsIt() throws Exception {
        // WeChat on the device: its package, signed as the SDK checks.
        PackageInfo weChat = new PackageInfo();
        // Registers a package under WeChat's name, signed with the signature constant read by
        // reflection from the SDK's own class, so the SDK's installed-and-signed check passes.
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginUserInfoModel other = TestServer.login("13700090206", "家长辛");
        String id = video(other, "亲子跳绳");
        LoginUserInfoModel me = TestServer.login("13700090207", "家长壬");
        View player = openNewestVideo();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears earlier starts so that the next started activity can only come from the share.
        app.clearNextStartedActivities();
        share(player);
        // The SDK starts WeChat's entry activity through the application, so the test waits for
        // the start on the application shadow and reads it from there.
        TestServer.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        Bundle message = sent.getExtras();
        // The message links the share URL the server stores for the post, uses the title and a
        // second line as its description, targets scene 0 and carries a non-empty thumbnail.
        assertEquals(dynamic(me, id).get("shareUrl").getAsString(), message.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("亲子跳绳\n示例大道1号", message.getString("_wxobject_description"));
        assertEquals(0, message.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(message.getByteArray("_wxobject_thumbdata").length > 0);
        // The server must count the share as one forward.
        TestServer.waitFor(() -> dynamic(me, id).get("forwardCount").getAsInt() == 1);
    }

    @Test
    public void shareWithoutWeChatSaysItIsNotInstalled() throws Exception {
        LoginUserInfoModel other = TestServer.login("13700090208", "家长癸");
        video(other, "篮球视频");
        TestServer.login("13700090209", "家长子");
        View player = openNewestVideo();
        // With no WeChat package registered the SDK check fails; clearing starts lets the test
        // show that nothing was launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        share(player);
        // The player shows a not-installed toast instead and starts no activity.
        TestServer.waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
