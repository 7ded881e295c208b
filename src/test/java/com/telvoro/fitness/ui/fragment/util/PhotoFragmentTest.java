/*
 * Checks PhotoFragment when it is opened from a post's second photo on CommentListActivity. One
 * user publishes a two-photo post, and a second user logs in and opens it. The test saves the
 * photo in view and closes the viewer with a tap. It then saves and closes at once, and waits for
 * that download to land in the same folder anyway.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.fragment.home.Posts;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's photos full screen from the post screen, in PhotoFragment: save one, close by a tap. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Storage permissions are granted up front, so saving into the DCIM folder goes ahead
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void saveAndTapToClose() throws Exception {
        LoginUserInfoModel q = TestServer.login("13700080117", "午八");
        int post = Posts.publish(q, "两张照片", 2);
        TestServer.login("13700080118", "未八");
        CommentListActivity screen = Posts.openPost(post);
        RecyclerView list = screen.findViewById(R.id.comment_list);
        // Tapping the second thumbnail opens the pager at item 1, as the assertion below checks.
        Posts.row(list, 0).findViewById(R.id.comment_list_item_dynamic_img2).performClick();
        Posts.idle();
        PhotoFragment photos = (PhotoFragment) screen.getSupportFragmentManager().findFragmentByTag("PhotoFragment");
        ViewPager pager = photos.getView().findViewById(R.id.photo_pager);
        assertEquals(1, pager.getCurrentItem());

        // save waits until the folder holds exactly one file, so this first save must start with
        // an empty folder.
        File saved = Posts.save(screen.findViewById(android.R.id.content), Posts.currentPage(pager));
        assertTrue(saved.length() > 0);
        assertEquals("图片下载至:" + saved, ShadowToast.getTextOfLatestToast());

        Posts.tap(Posts.currentPage(pager));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PhotoFragment"));

        // Saved and closed at once: the picture is saved when it arrives.
        Posts.row(list, 0).findViewById(R.id.comment_list_item_dynamic_img2).performClick();
        Posts.idle();
        // Reopening the viewer creates a new fragment, so its pager is looked up again.
        pager = screen.getSupportFragmentManager().findFragmentByTag("PhotoFragment").getView().findViewById(R.id.photo_pager);
        Posts.longPress(Posts.currentPage(pager));
        ArrayList<View> option = new ArrayList<>();
        screen.findViewById(android.R.id.content).findViewsWithText(option, "保存图片", View.FIND_VIEWS_WITH_TEXT);
        option.get(0).performClick();
        // The viewer is closed right after 保存图片 is tapped, while the photo may still be
        // downloading. The wait below passes only once a second file joins the first in the same
        // folder.
        Posts.tap(Posts.currentPage(pager));
        Posts.waitFor(() -> saved.getParentFile().list().length == 2);
    }
}
