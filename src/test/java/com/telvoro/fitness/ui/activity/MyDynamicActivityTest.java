/*
 * Tests the profile screen reached three ways: from another user's post in the home feed, from the
 * personal centre for one's own posts, and with a user id the server does not know. The profile
 * list loads further posts when its scroll view reaches the bottom. A tap on a post opens its
 * comments unless the post is a video still being processed. The header's photo and inviter taps
 * open fragments only when the user has loaded. idle runs the main looper through two seconds of
 * time between steps, so that delayed UI work has happened.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile: the header from the server, the posts page by page, a post opening its comments. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void idle() {
        // idleFor also runs tasks posted with delays up to two seconds ahead, not only those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersProfileFromTheFeedPagesAndOpensComments() throws Exception {
        LoginUserInfoModel author = TestServer.login("13700120201", "发帖人甲");
        // Eleven posts, newest first on the profile: ten are checked before scrolling and the
        // eleventh after.
        for (int i = 1; i <= 11; i++) {
            TestServer.call("POST", "/api/dynamic/secure/save", author.getToken(), "content", "第" + i + "条");
        }
        // Logs in as a different user, so the profile opened is someone else's.
        TestServer.login("13700120202", "看帖人乙");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestServer.relaunch()).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        home.findViewById(R.id.home_bar).findViewsWithText(tab, "消息", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(tab.size() - 1).getParent()).performClick();
        idle();
        RecyclerView feed = home.findViewById(R.id.home_fourth_list);
        TestServer.waitFor(() -> feed.getChildCount() > 0);
        idle();
        // Tapping the avatar of the first feed row opens that author's profile. Type 2 is the
        // value this test and the third test use for another user's profile.
        feed.getChildAt(0).findViewById(R.id.home_fourth_list_item_head).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("Type", 0));

        MyDynamicActivity profile = Robolectric.buildActivity(MyDynamicActivity.class, next).setup().get();
        RecyclerView posts = profile.findViewById(R.id.my_dynamic_list_view);
        TestServer.waitFor(() -> posts.getChildCount() > 1);
        idle();
        assertEquals("发帖人甲", ((TextView) profile.findViewById(R.id.my_dynamic_head_title)).getText().toString());
        assertEquals("第11条", text(posts.getChildAt(0), R.id.my_dynamic_second_item_content));
        // Row 9 holds 第2条, so the first page shows posts 11 down to 2.
        assertEquals("第2条", text(posts.getChildAt(9), R.id.my_dynamic_second_item_content));
        NestedScrollView scroll = profile.findViewById(R.id.activity_my_dynamic_scroll);
        // Scrolling by the full height of the scroll view's content reaches the bottom, which
        // loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Twelve adapter items: eleven posts and one further row.
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() == 12);
        idle();
        assertEquals("第1条", text(posts.getChildAt(10), R.id.my_dynamic_second_item_content));

        posts.getChildAt(10).performClick();
        Intent comments = shadowOf(profile).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen gets the post id as a string, and the server confirms that id
        // belongs to 第1条.
        assertTrue(TestServer.call("GET", "/api/dynamic/secure/get", author.getToken(),
                "dynamicId", comments.getStringExtra("DynamicId")).contains("\"content\":\"第1条\""));

        profile.findViewById(R.id.my_dynamic_head_img_invitation_info).performClick();
        idle();
        // The inviter's header opens in the fragment tagged InvitationInfoFragment and reuses the
        // profile head's title view, which is expected to read 小助手.
        View inviter = profile.getSupportFragmentManager().findFragmentByTag("InvitationInfoFragment").getView();
        assertEquals("小助手", text(inviter, R.id.my_dynamic_head_title));
    }

    @Test
    public void ownVideoStillProcessingShowsItsProgressAndDoesNotOpen() throws Exception {
        LoginUserInfoModel me = TestServer.login("13700120203", "拍视频丙");
        String videoToken = me.getVideoUser().getData().getToken();
        String auth = TestServer.call("POST", "/vod/getVideoUploadAuth", null, "token", videoToken, "title", "跳绳", "fileName", "v.mp4");
        // The upload auth's data holds the videoId. The file is uploaded under that id and then
        // published as a video post, all with the video login's token.
        String videoId = new JsonParser().parse(auth).getAsJsonObject().getAsJsonObject("data").get("videoId").getAsString();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes are written to the app's cache directory as the uploaded file.
            out.write(new byte[2048]);
        }
        TestServer.upload("/vod/upload", null, "file", video, "id", videoId);
        TestServer.call("POST", "/vod/videoDynamicPublish", null, "token", videoToken, "videoId", videoId, "description", "跳绳");

        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.personal_center_layout1).performClick();
        // The personal centre's first layout starts the user's own profile, and that started
        // intent builds it.
        MyDynamicActivity profile = Robolectric.buildActivity(MyDynamicActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView posts = profile.findViewById(R.id.my_dynamic_list_view);
        TestServer.waitFor(() -> posts.getChildCount() > 1);
        View row = posts.getChildAt(0);
        // The newest post is the just-published video, which shows its processing overlay at 0%.
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_dynamic_second_item__layout5).getVisibility());
        assertEquals("0%", text(row, R.id.my_dynamic_second_item_progress_txt));
        row.performClick();
        idle();
        assertEquals("视频处理中，暂无法查看", ShadowToast.getTextOfLatestToast());
        // The tap only shows a toast and starts no activity.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void aUserThatDidNotLoadOpensNoPhotoNorInviter() throws Exception {
        TestServer.login("13700220303", "辰九");
        // Type 2 with a user id the server does not know, so the screen toasts 用户不存在.
        Intent open = new Intent().putExtra("Type", 2).putExtra("VideoUserId", "999999");
        ActivityController<MyDynamicActivity> screen = Robolectric.buildActivity(MyDynamicActivity.class, open).setup();
        MyDynamicActivity profile = screen.get();
        TestServer.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        People.click(profile.findViewById(R.id.my_dynamic_head_img));
        People.click(profile.findViewById(R.id.my_dynamic_head_img_invitation_info));
        // After the failed load, neither the photo fragment nor the inviter fragment was added.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("PhotoFragment"));
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("InvitationInfoFragment"));
        // Closed, so its empty list hears no later test's events.
        screen.pause().stop().destroy();
    }
}
