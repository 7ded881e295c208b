/*
 * Checks tab 1's feed of other users' posts on a fresh server. One user publishes ten text posts
 * and then a video, and a second user opens HomeActivity and pages the feed until the oldest post
 * arrives. The test checks the newest-first order and the address line. A text row must open
 * CommentListActivity with its post id, and the video row must open VideoPlayerActivity2 with type
 * 3 and a one-item video list.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.VideoPlayerActivity2;
import com.telvoro.fitness.ui.adapter.HomeFirstListItemAdapter2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.telvoro.fitness.ui.activity.FeedTestHelper.feed;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.layout;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.text;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.video;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1's study-partner feed: other users' posts and videos, page by page, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFirstListFragment2Test {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void feedPagesThroughPostsAndOpensCommentsOrPlayer() throws Exception {
        LoginUserInfoModel other = TestServer.login("13700090101", "家长乙");
        // Posts 1 to 10 plus the video make 11, one more than a first page.
        for (int i = 1; i <= 10; i++) {
            text(other, "周末一起打篮球" + i);
        }
        // The video is published last, so it is the newest and the top row.
        String videoId = video(other, "一分钟跳绳");
        TestServer.login("13700090102", "家长甲");
        // setup() takes the activity through create, start and resume, so the feed's first request
        // is already sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = feed(home);
        // The first page holds 10 posts; the oldest of the 11 comes with the second page.
        TestServer.waitFor(() -> contents(layout(list)).contains("周末一起打篮球1"));
        // Row 0 is the video, the newest post.
        assertEquals("一分钟跳绳", shown(list, 0, R.id.home_list_item_content));
        // Row 1 is text post 10, the newest text post.
        assertEquals("周末一起打篮球10", shown(list, 1, R.id.home_list_item_content));
        // The row prefixes the district and street with "学习位置：".
        assertEquals("学习位置：天河区 示例大道1号", shown(list, 1, R.id.home_list_item_address));

        list.getChildAt(1).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The extra is the post id as a string, taken from the adapter's data at the tapped row.
        assertEquals("" + ((HomeFirstListItemAdapter2) list.getAdapter()).getData().get(1).getId(), comments.getStringExtra("DynamicId"));

        list.getChildAt(0).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals(videoId, player.getStringExtra("DynamicId"));
        // 3 is the type value the player receives from the feed; the fourth-tab test expects the
        // same.
        assertEquals(3, player.getIntExtra("Type", 0));
        ArrayList<LittleMineVideoInfo.VideoListBean> videos = player.getParcelableArrayListExtra("VideoList");
        // Only the tapped video is handed over, so the list holds one item, with its text as
        // description and its poster as user.
        assertEquals(1, videos.size());
        assertEquals("一分钟跳绳", videos.get(0).getDescription());
        assertEquals("家长乙", videos.get(0).getUser().getUserName());
    }

    /**
     * Indexes laid-out child views, not adapter positions, so it only works for rows currently on
     * screen.
     */
    private static String shown(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The content of each post the list holds, in list order. */
    private static ArrayList<String> contents(RecyclerView list) {
        // Reads the adapter's data, so it sees posts from every page loaded, including rows not
        // laid out.
        ArrayList<String> contents = new ArrayList<>();
        for (DynamicModel post : ((HomeFirstListItemAdapter2) list.getAdapter()).getData()) {
            contents.add(post.getContent());
        }
        return contents;
    }
}
