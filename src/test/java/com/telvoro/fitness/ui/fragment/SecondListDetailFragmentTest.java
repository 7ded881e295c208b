/*
 * Opens a learning environment's detail from its row on tab 2 and checks what the page shows. The
 * page must show the title, address, tags, head list and a three-picture banner. Its call button
 * offers each phone number and dials the chosen one, and a tap on the address opens a geo map
 * intent. The "more" button must do nothing until the detail has loaded, and afterwards offer
 * three additions.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.telvoro.fitness.ui.fragment.Environments.choices;
import static com.telvoro.fitness.ui.fragment.Environments.choose;
import static com.telvoro.fitness.ui.fragment.Environments.fragment;
import static com.telvoro.fitness.ui.fragment.Environments.openTab;
import static com.telvoro.fitness.ui.fragment.Environments.recommend;
import static com.telvoro.fitness.ui.fragment.Environments.row;
import static com.telvoro.fitness.ui.fragment.Environments.tap;
import static com.telvoro.fitness.ui.fragment.Environments.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a learning environment, opened from its row: what it shows, calling it and finding it on a map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SecondListDetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsTheEnvironmentAndCallsAndNavigates() throws Exception {
        String other = TestServer.login("13700100301", "推荐人").getToken();
        // Two tags, two comma-separated phones and three pictures, so each of the lists below has
        // more than one entry to check.
        recommend(other, "天河羽毛球馆", "天河区", "羽毛球,乒乓球", "020-38003030,13700100302", "a", "b", "c");
        TestServer.login("13700100303", "家长");
        final HomeActivity home = openTab();
        // "More" tapped before the detail has loaded (no answer let in yet) offers nothing.
        row(home, "天河羽毛球馆").performClick();
        // Only the fragment transaction runs, so the detail request has not been answered yet.
        home.getSupportFragmentManager().executePendingTransactions();
        fragment(home, "SecondListDetailFragment").getView().findViewById(R.id.second_list_detail_more).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // No popup fragment exists, so "more" offered no choices before the load.
        assertNull(fragment(home, "BottomPopViewDialog"));
        // The fragment lookup is repeated inside the condition because the detail view only fills
        // its title once the server answers.
        waitFor(() -> fragment(home, "SecondListDetailFragment") != null && ((TextView) fragment(home, "SecondListDetailFragment")
                .getView().findViewById(R.id.second_list_detail_title)).getText().length() > 0);
        Fragment detail = fragment(home, "SecondListDetailFragment");
        assertEquals("天河羽毛球馆", ((TextView) detail.getView().findViewById(R.id.second_list_detail_title)).getText().toString());
        assertEquals("天河羽毛球馆路1号", ((TextView) detail.getView().findViewById(R.id.second_list_detail_address)).getText().toString());
        RecyclerView tags = detail.getView().findViewById(R.id.second_list_detail_tag);
        // Child 1 is the second tag, "乒乓球", shown with a "#" prefix.
        assertEquals("#乒乓球", ((TextView) tags.getChildAt(1).findViewById(R.id.second_list_detail_tag_item_txt)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.getView().findViewById(R.id.second_list_detail_head_list)).getChildCount());
        ViewGroup banner = detail.getView().findViewById(R.id.second_list_detail_banner);
        // The banner's first child is a ViewPager with one page per picture "a", "b" and "c".
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        tap(detail.getView().findViewById(R.id.second_list_detail_call));
        // The stored "020-38003030,13700100302" is split on the comma into one choice per number.
        assertEquals(Arrays.asList("020-38003030", "13700100302"), choices(home));
        choose(home, "020-38003030");
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38003030", dial.getDataString());

        tap(detail.getView().findViewById(R.id.second_list_detail_address));
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The data string is URL-encoded, so it is decoded before comparing. The same coordinates
        // appear as the point and as the query, with the title as its label.
        assertEquals("geo:23.13,113.33?q=23.13,113.33(天河羽毛球馆)", Uri.decode(map.getDataString()));
        tap(detail.getView().findViewById(R.id.second_list_detail_more));
        // Once loaded, "more" offers adding a subject, a phone number or a picture.
        assertEquals(Arrays.asList("添加科目", "添加联系电话", "添加图片"), choices(home));
    }
}
