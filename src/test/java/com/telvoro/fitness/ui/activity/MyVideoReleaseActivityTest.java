/*
 * Follows a video post from tab 1's camera button to the feed. Home starts the recorder, and the
 * recorder's setup starts the release screen; each is built from the intent the previous screen
 * started. The release screen fills name, identity and schools from the logged-in user, refuses to
 * release without a title, and takes a place from a PoiSearchFragment. On release it uploads,
 * toasts 上传成功 and finishes. newestPost reads the newest post from the server and contents reads
 * tab 1's adapter data, so both the server and the list are checked.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.LoginUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static com.telvoro.fitness.ui.activity.FeedTestHelper.grantPermissions;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.newestPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 1's camera: the recorder hands the video to the release screen, which publishes it as a video
 * post that tab 1 then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoReleaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void recordedVideoIsReleasedWithTitleAndPlace() throws Exception {
        grantPermissions();
        LoginUserInfoModel me = TestServer.login("13700090401", "家长卯");
        // Gives the user two selected schools, one with a grade and class and one without. The
        // release screen shows them as 华阳小学·二年级3班 and plain 华阳幼儿园.
        TestServer.call("POST", "/api/user/secure/updateSchoolInfo", me.getToken(), "userId", "" + me.getUser().getId(),
                "schoolList", "[{\"school\":\"华阳小学\",\"grade\":\"二年级\",\"classStr\":\"3班\",\"isSelect\":true},"
                        + "{\"school\":\"华阳幼儿园\",\"grade\":\"\",\"classStr\":\"\",\"isSelect\":true}]");
        // Another user's post gives tab 1 a row to wait for; the user then logs in again so it
        // holds the login.
        FeedTestHelper.text(TestServer.login("13700090402", "家长辰"), "发布之前");
        me = TestServer.login("13700090401", "家长卯");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tab1 = FeedTestHelper.feed(home);
        TestServer.waitFor(() -> !contents(tab1).isEmpty());
        home.findViewById(R.id.home_first_photo).performClick();
        AlivcSvideoRecordActivity recorder = Robolectric.buildActivity(AlivcSvideoRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The recorder has already started the release screen during its setup, so no recording is
        // done.
        Intent finished = shadowOf(recorder).getNextStartedActivity();
        MyVideoReleaseActivity release = Robolectric.buildActivity(MyVideoReleaseActivity.class, finished).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("家长卯", text(release, R.id.my_video_release_name));
        assertEquals("家长", text(release, R.id.my_video_release_do_what));
        ListView schools = release.findViewById(R.id.my_video_release_school_list);
        // Each school row is read by calling getView on the adapter with a null convertView,
        // without laying out the ListView.
        assertEquals("华阳小学·二年级3班", ((TextView) schools.getAdapter().getView(0, null, schools)).getText().toString());
        assertEquals("华阳幼儿园", ((TextView) schools.getAdapter().getView(1, null, schools)).getText().toString());

        release.findViewById(R.id.my_video_release_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // With no title, the button only toasts 请输入标题, and no post reaches the server.
        assertNull(newestPost(me));

        ((EditText) release.findViewById(R.id.my_video_release_title)).setText("跳绳教学");
        ((EditText) release.findViewById(R.id.my_video_release_content)).setText("一分钟跳绳");
        // The counter shows title length over 20; 跳绳教学 has 4 characters.
        assertEquals("4/20", text(release, R.id.my_video_release_title_num));
        release.findViewById(R.id.my_video_release_position_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment places = release.getSupportFragmentManager().findFragmentByTag("PoiSearchFragment");
        ListView rows = places.getView().findViewById(R.id.poi_search_list);
        // The woven click filter reads the real clock: forget its last click.
        ClickFilterHook.setLastClickTime(0);
        // Row 1 of the place list is tapped, and its name fills the position field.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.poi_search_item_bg).performClick();
        assertEquals("石牌东小区", text(release, R.id.my_video_release_position));

        release.findViewById(R.id.my_video_release_btn).performClick();
        // Release has run its course once the screen finishes itself.
        TestServer.waitFor(release::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = newestPost(me);
        assertEquals("跳绳教学", post.get("title").getAsString());
        assertEquals("一分钟跳绳", post.get("content").getAsString());
        assertEquals("石牌东小区", post.get("housingEstate").getAsString());
        // The video post carries an http preview URL from the upload.
        assertTrue(post.get("videoGif").getAsString().startsWith("http"));
        // Back on tab 1, the list shows the released video without a pull to refresh.
        TestServer.waitFor(() -> contents(tab1).contains("一分钟跳绳"));
    }

    /**
     * Collects each post's content from tab 1's adapter data, in adapter order, so the check reads
     * the list's data rather than laid-out rows.
     */
    private static List<String> contents(RecyclerView feed) {
        List<String> contents = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData()) {
            contents.add(((DynamicModel) post).getContent());
        }
        return contents;
    }

    private static String text(MyVideoReleaseActivity release, int id) {
        return ((TextView) release.findViewById(id)).getText().toString();
    }
}
