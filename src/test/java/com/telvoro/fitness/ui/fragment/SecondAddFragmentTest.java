/*
 * Drives the "recommend a learning environment" page on tab 2, and its reuse as the "添加图片" page
 * for an existing row. The first test fills in the page and submits, then refreshes the list to
 * find the new row. The page takes a title, tags from SelectTagFragment, a phone from
 * SecondAddPhoneDialog, photos from PhotoPickerActivity and a place from PoiSearchFragment. A
 * second test types into the place search before nearby results can arrive. A third test reorders
 * picked photos by drag and checks the server's picture order. Shared Environments helpers handle
 * taps, fragments, dialogs and waiting.
 */
package com.telvoro.fitness.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.google.gson.JsonArray;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.util.img_select.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.fragment.Environments.choose;
import static com.telvoro.fitness.ui.fragment.Environments.confirm;
import static com.telvoro.fitness.ui.fragment.Environments.dialog;
import static com.telvoro.fitness.ui.fragment.Environments.find;
import static com.telvoro.fitness.ui.fragment.Environments.fragment;
import static com.telvoro.fitness.ui.fragment.Environments.idle;
import static com.telvoro.fitness.ui.fragment.Environments.label;
import static com.telvoro.fitness.ui.fragment.Environments.openTab;
import static com.telvoro.fitness.ui.fragment.Environments.picture;
import static com.telvoro.fitness.ui.fragment.Environments.pullToRefresh;
import static com.telvoro.fitness.ui.fragment.Environments.recommend;
import static com.telvoro.fitness.ui.fragment.Environments.row;
import static com.telvoro.fitness.ui.fragment.Environments.tap;
import static com.telvoro.fitness.ui.fragment.Environments.tapText;
import static com.telvoro.fitness.ui.fragment.Environments.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Recommending a new learning environment from tab 2's "+", and the photos of that page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SecondAddFragmentTest {

    /**
     * Each test gets a fresh server, and the permissions needed to take or pick photos are granted
     * up front.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Granting them in the shadow application means the page's permission checks pass in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Adds photos as the picker hands them back, one per label. */
    private static void addPhotos(HomeActivity home, View page, String... labels) throws Exception {
        // The add tap must launch PhotoPickerActivity for a result. The test answers in the
        // picker's place, so no picker screen is ever built.
        tap(page.findViewById(R.id.second_add_img_add));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String label : labels) {
            paths.add(picture(label));
        }
        // The paths go back under "select_result" in label order. The page adds them in that
        // order, so "A","B","C","D" become positions 0 to 3.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Lets the page process the result and lay out the new photo cells before the caller reads
        // them.
        idle();
    }

    @Test
    public void recommendAnEnvironmentThatTheListThenShows() throws Exception {
        TestServer.login("13700100501", "家长");
        final HomeActivity home = openTab();
        tap(home.findViewById(R.id.home_second_add));
        View page = fragment(home, "SecondAddFragment").getView();
        assertEquals("我要推荐：学习环境", ((TextView) page.findViewById(R.id.common_head_title)).getText().toString());
        // Submitting an empty page fails on the title first, so nothing reaches the server.
        tap(page.findViewById(R.id.second_add_submit));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.second_add_title)).setText("天河舞蹈室");
        tap(page.findViewById(R.id.second_add_tag_btn));
        // The tag list fills from the server, so tapping before any child exists would find
        // nothing.
        waitFor(() -> ((ViewGroup) fragment(home, "SelectTagFragment").getView().findViewById(R.id.select_tag_list)).getChildCount() > 0);
        View tags = fragment(home, "SelectTagFragment").getView();
        tapText((ViewGroup) tags.findViewById(R.id.select_tag_list), "跆拳道");
        tapText((ViewGroup) tags.findViewById(R.id.select_tag_list), "舞蹈");
        tap(tags.findViewById(R.id.common_head_btn));
        // Two tags were tapped, so the page shows two chips.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.second_add_tag)).getChildCount());

        tap(page.findViewById(R.id.second_add_phone));
        ((EditText) dialog(home, "SecondAddPhoneDialog").findViewById(R.id.second_add_phone_input)).setText("13700100502");
        tap(dialog(home, "SecondAddPhoneDialog").findViewById(R.id.second_add_phone_confirm));
        addPhotos(home, page, "front", "hall");

        tap(page.findViewById(R.id.second_add_address_layout));
        View places = fragment(home, "PoiSearchFragment").getView();
        ((EditText) places.findViewById(R.id.poi_search_input)).setText("体育西");
        // More than one row is waited for, so the match for "体育西" is present before its text is
        // tapped.
        waitFor(() -> ((ViewGroup) places.findViewById(R.id.poi_search_list)).getChildCount() > 1);
        tapText((ViewGroup) places.findViewById(R.id.poi_search_list), "体育西苑");
        // The page shows the POI's title, while the list row below shows its street address with
        // the district.
        assertEquals("体育西苑", ((TextView) page.findViewById(R.id.second_add_address)).getText().toString());

        // With title, tags, phone, photos and place set, the submit succeeds, shows a confirm
        // dialog and closes the page.
        tap(page.findViewById(R.id.second_add_submit));
        assertEquals("推荐成功，感谢您的贡献", confirm(home));
        assertNull(fragment(home, "SecondAddFragment"));
        // The new row appears only after a refresh pulls the list from the server again.
        pullToRefresh(home, "天河舞蹈室");
        View row = row(home, "天河舞蹈室");
        assertEquals("天河区·体育西路189号", ((TextView) row.findViewById(R.id.home_second_list_item_address)).getText().toString());
        ViewGroup rowTags = row.findViewById(R.id.home_second_list_item_tag);
        assertEquals("跆拳道", ((TextView) rowTags.getChildAt(0)).getText().toString());
        assertEquals("舞蹈", ((TextView) rowTags.getChildAt(1)).getText().toString());
        // Two photos were added, so the second image cell of the row is shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.home_second_list_item_img2).getVisibility());
    }

    @Test
    public void aPlaceTypedBeforeTheNearbyOnesArriveListsOnlyItsMatch() throws Exception {
        TestServer.login("13700100505", "家长");
        HomeActivity home = openTab();
        tap(home.findViewById(R.id.home_second_add));
        // Only the fragment transaction is run here, with no other queued work. The query is
        // therefore set before nearby places can arrive, which is the order this test is about.
        fragment(home, "SecondAddFragment").getView().findViewById(R.id.second_add_address_layout).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        View places = fragment(home, "PoiSearchFragment").getView();
        ((EditText) places.findViewById(R.id.poi_search_input)).setText("体育西");
        ListView list = places.findViewById(R.id.poi_search_list);
        // The list has no adapter until a search answer arrives.
        waitFor(() -> list.getAdapter() != null);
        // Runs remaining queued work, so a late nearby answer would have replaced the adapter
        // before the count is read.
        idle();
        // Two rows means only the query's results are listed, with "体育西苑" first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("体育西苑", ((PoiItem) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void photosAreUploadedInTheOrderTheyWereDraggedInto() throws Exception {
        String other = TestServer.login("13700100503", "推荐人").getToken();
        recommend(other, "天河围棋社", "天河区", "英语", "020-38005050", "cover");
        TestServer.login("13700100504", "家长");
        HomeActivity home = openTab();
        tap(row(home, "天河围棋社").findViewById(R.id.home_second_list_item_more));
        choose(home, "添加图片");
        Fragment page = fragment(home, "SecondAddFragment");
        // The page opened from "添加图片" is the same SecondAddFragment, here used to add photos to an
        // existing row.
        addPhotos(home, page.getView(), "A", "B", "C", "D");

        RecyclerView photos = page.getView().findViewById(R.id.second_add_img);
        ((BaseItemDraggableAdapter) photos.getAdapter()).onItemDragMoving(
                photos.findViewHolderForAdapterPosition(0), photos.findViewHolderForAdapterPosition(3));
        tap(page.getView().findViewById(R.id.second_add_submit));
        // Adding to an existing row gives a different confirm text than a new recommendation.
        assertEquals("补充成功，感谢您的贡献", confirm(home));

        // The pictures are read back from the server as the recommender, so the order checked is
        // the stored one, not the screen's.
        JsonArray pictures = find(other, "天河围棋社").getAsJsonArray("picList");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            labels.add(label(pictures.get(i).getAsJsonObject().get("url").getAsString()));
        }
        // New photos follow the existing "cover", in the order the drag left them.
        assertEquals(Arrays.asList("cover", "B", "C", "D", "A"), labels);
    }
}
