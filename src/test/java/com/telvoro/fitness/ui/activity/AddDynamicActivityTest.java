/*
 * Exercises the post editor opened from the fourth home tab against the local server. Each test
 * logs in its own phone number and opens AddDynamicActivity from the tab's add button. It fills
 * the editor through its real views, then checks both the screen and the stored post returned by
 * FeedTestHelper.newestPost. Photos are small JPEGs registered in a media content provider so the
 * picker can list them. Robolectric only records started intents, so the picker, recorder and
 * preview screens are built from those intents and their results handed back with receiveResult.
 * The main looper is idled between steps so that posted work and server answers are applied.
 */
package com.telvoro.fitness.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.activity.AlivcLittlePreviewActivity;
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.fragment.home.HomeFirstFragment;
import com.telvoro.fitness.util.img_select.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telvoro.fitness.ui.activity.FeedTestHelper.download;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.feed;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.grantPermissions;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.layout;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.newestPost;
import static com.telvoro.fitness.ui.activity.FeedTestHelper.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 4's add button: a post with text and photos from the device's pictures, or with a recorded
 * video, at a chosen place; both feeds then list it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDynamicActivityTest {

    /**
     * These fields are shared by the helpers of one test; openAddDynamic must run before any
     * helper that reads add.
     */
    private HomeActivity home;
    private Intent opened;
    private AddDynamicActivity add;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Done before any screen is built, so that screens find the permissions already granted.
        grantPermissions();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the post screen from tab 4's add button. */
    private void openAddDynamic() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The add button is on this tab's page, so the tab is selected first.
        tab(home, "消息");
        idle();
        home.findViewById(R.id.home_fourth_add).performClick();
        opened = shadowOf(home).getNextStartedActivity();
        // The editor is built from the recorded intent so it gets the extras the home screen put
        // there.
        add = Robolectric.buildActivity(AddDynamicActivity.class, opened).setup().get();
        idle();
    }

    /** Taps the grid's add cell and one of the two choices, and returns the started screen. */
    private Intent addCellChoice(int choice) {
        RecyclerView grid = layout((RecyclerView) add.findViewById(R.id.add_dynamic_recycle));
        // The last child is the add cell, which matches the trailing "" entry that gridPaths
        // shows.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // choice is the id of a row in the dialog the add cell opens: in these tests the first row
        // leads to the recorder and the second to the photo picker.
        add.findViewById(choice).performClick();
        return shadowOf(add).getNextStartedActivity();
    }

    /** Photos on the device, 10, 20 and 30 px wide, oldest first. */
    private static List<File> photos() throws Exception {
        // Registered under the MediaStore authority "media", so the picker's media queries reach
        // this provider.
        Robolectric.setupContentProvider(FeedTestHelper.MediaStoreProvider.class, "media");
        List<File> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Widths of 10*i give 10, 20 and 30 px, so each file's bytes differ and an upload
                // can be matched to its source.
                Bitmap.createBitmap(10 * i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            // Inserted in the order 1, 2, 3, so photo3 is the newest.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            photos.add(photo);
        }
        return photos;
    }

    /** Picks the given cells of the picker (0 is the camera) and hands the result back. */
    private void pick(Intent picker, int... cells) {
        PhotoPickerActivity screen = Robolectric.buildActivity(PhotoPickerActivity.class, picker).setup().get();
        GridView grid = findGrid(screen.findViewById(android.R.id.content));
        for (int cell : cells) {
            // The position doubles as the id. With three photos, cell 1 is photo3 and cell 3 is
            // photo1.
            grid.performItemClick(null, cell, cell);
        }
        ArrayList<View> done = new ArrayList<>();
        screen.findViewById(android.R.id.content).findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        // The label counts the picks against a limit of 9, so it confirms that each tap selected a
        // photo.
        assertEquals("完成(" + cells.length + "/9)", ((TextView) done.get(0)).getText().toString());
        done.get(0).performClick();
        // The picker's own intent serves as the request, just as if the editor had started it.
        shadowOf(add).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Depth-first search for the first GridView under view; returns null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<String> gridPaths() {
        // This is the adapter's backing list, including the trailing empty entry for the add cell.
        return ((BaseQuickAdapter<String, ?>) ((RecyclerView) add.findViewById(R.id.add_dynamic_recycle)).getAdapter()).getData();
    }

    @Test
    public void postWithTextAndPhotosAtANearbyPlaceShowsInBothFeeds() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location tianjin = new Location(LocationManager.GPS_PROVIDER);
        tianjin.setLatitude(39.1265);
        tianjin.setLongitude(117.1725);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, tianjin);
        List<File> photos = photos();
        LoginUserInfoModel me = TestServer.login("13700090501", "家长辰");
        openAddDynamic();
        // On opening, the editor fills the place field from the last known location.
        assertEquals("南开花园", ((TextView) add.findViewById(R.id.add_dynamic_position)).getText().toString());

        // A send with empty text must be refused before anything reaches the server.
        add.findViewById(R.id.common_head_btn).performClick();
        idle();
        assertEquals("请输入动态消息", ShadowToast.getTextOfLatestToast());
        assertNull(newestPost(me));

        ((EditText) add.findViewById(R.id.add_dynamic_input)).setText("周末组队跑步");
        // The picker lists the newest photo first, after the camera cell.
        pick(addCellChoice(R.id.ios_bottom_dialog_text_second), 3, 1, 2);
        idle();
        // Cells 3, 1 and 2 are photo1, photo3 and photo2, so the grid keeps the order of the taps.
        String[] paths = {photos.get(0).getPath(), photos.get(2).getPath(), photos.get(1).getPath()};
        assertEquals(Arrays.asList(paths[0], paths[1], paths[2], ""), gridPaths());
        // Dragging the first photo onto the third moves it there.
        RecyclerView grid = layout((RecyclerView) add.findViewById(R.id.add_dynamic_recycle));
        ((BaseItemDraggableAdapter<?, ?>) grid.getAdapter()).onItemDragMoving(grid.findViewHolderForAdapterPosition(0),
                grid.findViewHolderForAdapterPosition(2));
        // onItemDragMoving is called directly instead of a touch drag. Moving 0 onto 2 turns [a,
        // b, c] into [b, c, a], and the add cell stays last.
        assertEquals(Arrays.asList(paths[1], paths[2], paths[0], ""), gridPaths());

        // The place list is centred on where the device is.
        add.findViewById(R.id.add_dynamic_position_layout).performClick();
        idle();
        // PoiSearchFragment is the place list that the place row opens.
        Fragment places = add.getSupportFragmentManager().findFragmentByTag("PoiSearchFragment");
        ListView rows = places.getView().findViewById(R.id.poi_search_list);
        // The woven click filter reads the real clock: forget its last click.
        ClickFilterHook.setLastClickTime(0);
        // getView builds row 1 on its own, so clicking its background picks that place without a
        // layout pass.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.poi_search_item_bg).performClick();
        assertEquals("八里台小区", ((TextView) add.findViewById(R.id.add_dynamic_position)).getText().toString());

        add.findViewById(R.id.common_head_btn).performClick();
        // Publishing is asynchronous: the editor finishes only after the server answers.
        TestServer.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject post = newestPost(me);
        assertEquals("周末组队跑步", post.get("content").getAsString());
        assertEquals("八里台小区", post.get("housingEstate").getAsString());
        JsonArray pictures = post.getAsJsonArray("sharePicList");
        assertEquals(3, pictures.size());
        // The expected order is the grid's order after the drag, not the order of the picks.
        String[] sent = {paths[1], paths[2], paths[0]};
        for (int i = 0; i < 3; i++) {
            // Byte equality of each "bigger" download with its source file shows that every photo
            // was stored unchanged and in grid order.
            assertArrayEquals(Files.readAllBytes(new File(sent[i]).toPath()),
                    download(pictures.get(i).getAsJsonObject().get("bigger").getAsString()));
        }

        // The editor's OK result is delivered to home by hand; tab 4 is expected to reload on it.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        final RecyclerView tab4 = home.findViewById(R.id.home_fourth_list);
        TestServer.waitFor(() -> "周末组队跑步".equals(firstContent(tab4)));
        tab(home, "组伴学");
        // The first tab is refreshed by calling onRefresh on its fragment directly, with a null
        // argument.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFirstFragment) {
                ((HomeFirstFragment) fragment).onRefresh(null);
            }
        }
        final RecyclerView tab1 = feed(home);
        TestServer.waitFor(() -> "周末组队跑步".equals(firstContent(tab1)));
    }

    /** The content of a feed's first post, or null while it is empty. */
    private static String firstContent(RecyclerView feed) {
        List<?> posts = ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData();
        return posts.isEmpty() ? null : ((DynamicModel) posts.get(0)).getContent();
    }

    /** Records a video with the recorder stand-in and hands its result back. */
    private void record() {
        Intent recorder = addCellChoice(R.id.ios_bottom_dialog_text_first);
        // The recorder's result is read straight after setup, with no interaction on that screen.
        AlivcSvideoRecordActivity screen = Robolectric.buildActivity(AlivcSvideoRecordActivity.class, recorder).setup().get();
        shadowOf(add).receiveResult(recorder, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void postWithRecordedVideoIsPublishedAsVideoPost() throws Exception {
        final LoginUserInfoModel me = TestServer.login("13700090502", "家长巳");
        openAddDynamic();
        record();
        // A video replaces the photo grid: the grid hides and the play button shows.
        assertEquals(View.GONE, add.findViewById(R.id.add_dynamic_recycle).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.home_list_item_play).getVisibility());
        add.findViewById(R.id.home_list_item_play).performClick();
        Intent preview = shadowOf(add).getNextStartedActivity();
        AlivcLittlePreviewActivity watched = Robolectric.buildActivity(AlivcLittlePreviewActivity.class, preview).setup().get();
        // Coming back from the preview must leave the video in place.
        shadowOf(add).receiveResult(preview, shadowOf(watched).getResultCode(), shadowOf(watched).getResultIntent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.home_list_item_play).getVisibility());

        ((EditText) add.findViewById(R.id.add_dynamic_input)).setText("亲子跳绳");
        add.findViewById(R.id.common_head_btn).performClick();
        // Waits for videoId on the stored post rather than for the screen to finish, which only
        // happens later.
        TestServer.waitFor(() -> newestPost(me) != null && newestPost(me).has("videoId"));
        idle();
        // The screen closes three seconds after the publish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The video path ends with result code 10086, whereas the photo path ends with RESULT_OK.
        assertEquals(10086, shadowOf(add).getResultCode());
        JsonObject post = newestPost(me);
        assertEquals("亲子跳绳", post.get("content").getAsString());
        // Only the http prefix is checked; the hosts of the two URLs are not.
        assertTrue(post.get("videoGif").getAsString().startsWith("http"));
        assertTrue(post.get("videoUrl").getAsString().startsWith("http"));
    }

    @Test
    public void cancelledRecorderLeavesThePhotoPost() throws Exception {
        List<File> photos = photos();
        LoginUserInfoModel me = TestServer.login("13700090503", "家长午");
        openAddDynamic();
        pick(addCellChoice(R.id.ios_bottom_dialog_text_second), 1);
        idle();
        Intent recorder = addCellChoice(R.id.ios_bottom_dialog_text_first);
        // A cancelled recorder returns no data, and the photo picked earlier must stay.
        shadowOf(add).receiveResult(recorder, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_dynamic_recycle).getVisibility());
        // Cell 1 was the newest photo, photo3.
        assertEquals(Arrays.asList(photos.get(2).getPath(), ""), gridPaths());

        ((EditText) add.findViewById(R.id.add_dynamic_input)).setText("晨跑打卡");
        add.findViewById(R.id.common_head_btn).performClick();
        TestServer.waitFor(add::isFinishing);
        JsonObject post = newestPost(me);
        assertEquals("晨跑打卡", post.get("content").getAsString());
        assertEquals(1, post.getAsJsonArray("sharePicList").size());
        assertFalse(post.has("videoId"));
        // Null shows that neither the cancel nor the send started another screen; the picker and
        // recorder intents were already taken by addCellChoice.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void photoTakenWithTheRecorderJoinsTheGrid() throws Exception {
        String taken = photos().get(0).getPath();
        TestServer.login("13700220601", "家长亥");
        openAddDynamic();
        Intent recorder = addCellChoice(R.id.ios_bottom_dialog_text_first);
        // A recorder result that carries an ImgPath extra is a photo, and it joins the grid like a
        // picked one.
        shadowOf(add).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("ImgPath", taken));
        assertEquals(Arrays.asList(taken, ""), gridPaths());
    }

    @Test
    public void sendAfterAFailedSendUploadsEachPhotoOnce() throws Exception {
        photos();
        LoginUserInfoModel me = TestServer.login("13700090504", "家长未");
        openAddDynamic();
        ((EditText) add.findViewById(R.id.add_dynamic_input)).setText("两张照片");
        pick(addCellChoice(R.id.ios_bottom_dialog_text_second), 1, 2);
        idle();
        // The first send fails: the server no longer knows the login.
        TestServer.call("POST", "/api/user/secure/logout", me.getToken());
        add.findViewById(R.id.common_head_btn).performClick();
        TestServer.waitFor(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again stores a new token in the app, which the second send uses.
        me = TestServer.login("13700090504", "家长未");
        // The second tap follows the first closely on the real clock, so without this reset the
        // filter would drop it.
        ClickFilterHook.setLastClickTime(0);
        add.findViewById(R.id.common_head_btn).performClick();
        TestServer.waitFor(add::isFinishing);
        // The post holds exactly the two picked photos, so nothing from the failed send was added
        // again.
        assertEquals(2, newestPost(me).getAsJsonArray("sharePicList").size());
    }
}
