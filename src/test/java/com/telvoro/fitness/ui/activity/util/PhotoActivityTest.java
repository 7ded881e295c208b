/*
 * Covers the full-screen photo viewer from two entry points. In the first test, one user publishes
 * a post with three pictures, and another opens it from the feed's fourth tab at its second
 * picture. The test pages to the last picture and saves it, checking the file, toast and
 * media-scanner broadcast; then it taps the page to close the viewer. The second test opens the
 * user's own avatar from PersonalInfoActivity and replaces it through the album and crop steps. It
 * then checks the new head picture and that the pager still holds a single page.
 */
package com.telvoro.fitness.ui.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.PersonalInfoActivity;
import com.telvoro.fitness.ui.fragment.home.Posts;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos full screen: a post's from the feed (swipe, save by a long press, close by a tap), and my new avatar. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Saving a picture writes to external storage, so both storage permissions are granted
        // before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void swipeSaveAndTapToClose() throws Exception {
        LoginUserInfoModel o = TestServer.login("13700080115", "辰八");
        Posts.publish(o, "三张照片", 3);
        TestServer.login("13700080116", "巳八");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = Posts.openTab4(home);
        Posts.row(feed, 0).findViewById(R.id.home_fourth_list_item_img2).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // img2 is the second picture, so photoIndex is 1 and the viewer starts at 2/3.
        assertEquals(1, open.getIntExtra("photoIndex", -1));

        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        TextView index = photos.findViewById(R.id.photo_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = photos.findViewById(R.id.photo_pager);
        // Moving without smooth scrolling updates the index label at once, from 2/3 to 3/3.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", index.getText().toString());

        File saved = Posts.save(photos.findViewById(android.R.id.content), Posts.currentPage(pager));
        assertTrue(saved.length() > 0);
        assertEquals("图片下载至:" + saved, ShadowToast.getTextOfLatestToast());
        // The first broadcast the application sent must be a media scan whose Uri path is the
        // saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        // A single tap on the current page finishes the activity.
        Posts.tap(Posts.currentPage(pager));
        assertTrue(photos.isFinishing());
    }

    @Test
    public void newAvatarReplacesTheOldOneInTheViewer() throws Exception {
        // Posts.avatar gives this user a head picture. Logging in again with the same phone makes
        // that user current before the info screen is built.
        Posts.avatar(TestServer.login("13700080122", "亥八"));
        TestServer.login("13700080122", "亥八");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.personal_info_head).performClick();
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ViewPager pager = photos.findViewById(R.id.photo_pager);
        // A single avatar means a single page.
        assertEquals(1, pager.getAdapter().getCount());

        // photo_more opens a menu holding the album choice. Posts.idle lets the menu appear before
        // its views are searched by text.
        photos.findViewById(R.id.photo_more).performClick();
        Posts.idle();
        ArrayList<View> album = new ArrayList<>();
        photos.findViewById(android.R.id.content).findViewsWithText(album, "手机相册选取", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        // Answering the album pick with an image Uri makes the viewer start a crop request next.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(photos).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output Uri's path begins with /external. Dropping that prefix maps it onto the
        // external storage directory, where the crop's output points.
        File square = new File(Environment.getExternalStorageDirectory(), cropped.getPath().substring("/external".length()));
        square.getParentFile().mkdirs();
        // The file must exist at that path before the crop result is delivered below.
        Files.write(square.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload goes to TestServer, so its success toast is awaited.
        Posts.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String head = MyApplication.getInstance().getLoginUserInfoModel().getUser().getOriginalHeadPic();
        // The stored head picture is now a .jpg path, and the pager still has one page: the avatar
        // was replaced, not added.
        assertTrue(head.endsWith(".jpg"));
        assertEquals(1, pager.getAdapter().getCount());
    }
}
