/*
 * Checks tab 2's list of learning environments. It lists only the user's district and filters by
 * tag tabs. The tags are ordered by click counts stored under "MyTagString" in SharedUtil, with a
 * "更多" dialog offering the remaining tags. A failed next page can be retried by tapping the
 * footer. A row's call button offers each phone and dials the chosen one.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.util.SharedUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.telvoro.fitness.ui.fragment.Environments.choices;
import static com.telvoro.fitness.ui.fragment.Environments.choose;
import static com.telvoro.fitness.ui.fragment.Environments.dialog;
import static com.telvoro.fitness.ui.fragment.Environments.idle;
import static com.telvoro.fitness.ui.fragment.Environments.list;
import static com.telvoro.fitness.ui.fragment.Environments.openTab;
import static com.telvoro.fitness.ui.fragment.Environments.recommend;
import static com.telvoro.fitness.ui.fragment.Environments.row;
import static com.telvoro.fitness.ui.fragment.Environments.tap;
import static com.telvoro.fitness.ui.fragment.Environments.tapText;
import static com.telvoro.fitness.ui.fragment.Environments.titles;
import static com.telvoro.fitness.ui.fragment.Environments.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 (环境): the district's learning environments, filtered by tag, and a row's phone numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeSecondFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Tabs use a custom view, so the label is read from its tab_txt text view, not from the tab's
     * own text.
     */
    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_txt)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheDistrictFiltersByTagAndDialsARow() throws Exception {
        String other = TestServer.login("13700100201", "推荐人").getToken();
        // One environment in 天河区 and one in 越秀区; only the first is expected in this user's list.
        recommend(other, "天河足球营", "天河区", "足球", "020-38001010,13700100202");
        recommend(other, "越秀足球营", "越秀区", "足球", "020-83001010");
        TestServer.login("13700100203", "家长");
        HomeActivity home = openTab();
        assertEquals("天河足球营", titles(home).get(0));
        assertEquals("天河区·天河足球营路1号",
                ((TextView) row(home, "天河足球营").findViewById(R.id.home_second_list_item_address)).getText().toString());
        // The title starts at its parent's left edge.
        assertEquals(0, row(home, "天河足球营").findViewById(R.id.home_second_list_item_title).getLeft());

        TabLayout tabs = home.findViewById(R.id.home_second_list2_tab);
        // Tabs are found by label, since their positions depend on the stored click counts.
        tabs.getTabAt(tabTexts(tabs).indexOf("足球")).select();
        // The 足球 filter keeps the new 天河 row and a second 天河 row the test server already holds, in
        // that order.
        waitFor(() -> titles(home).equals(Arrays.asList("天河足球营", "天河体育中心篮球场")));

        tap(row(home, "天河足球营").findViewById(R.id.home_second_list_item_call));
        // Two comma-separated numbers give two choices.
        assertEquals(Arrays.asList("020-38001010", "13700100202"), choices(home));
        choose(home, "13700100202");
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700100202", dial.getDataString());
    }

    @Test
    public void tagsAreOrderedByTheUsersClicksAndMorePicksFromTheRest() throws Exception {
        // Click counts are stored before the tab is built, so they decide the tab order.
        SharedUtil.putString("MyTagString", "[{\"name\":\"美术\",\"clickNum\":2},{\"name\":\"英语\",\"clickNum\":5}]");
        TestServer.login("13700100204", "家长");
        HomeActivity home = openTab();
        TabLayout tabs = home.findViewById(R.id.home_second_list2_tab);
        // "全部" first and "更多" last. Between them tags come by click count: 英语 with 5, then 美术 with
        // 2, then the others.
        assertEquals(Arrays.asList("全部", "英语", "美术", "篮球", "足球", "更多"), tabTexts(tabs));

        // Index 2 is 美术, whose count goes from 2 to 3. That is still below 英语's 5, so the stored
        // order does not change.
        tabs.getTabAt(2).select();
        idle();
        assertTrue(SharedUtil.getString("MyTagString", "").startsWith("[{\"name\":\"英语\",\"clickNum\":5},{\"name\":\"美术\",\"clickNum\":3}"));

        // Selecting "更多" opens a dialog instead of filtering.
        tabs.getTabAt(5).select();
        idle();
        ViewGroup more = dialog(home, "TagTypeSelectDialog").findViewById(R.id.tag_type_select_tag);
        // The dialog lists the six tags not shown as tabs, starting with 游泳.
        assertEquals(6, more.getChildCount());
        assertEquals("游泳", ((TextView) more.getChildAt(0)).getText().toString());
        tapText(more, "钢琴");
        // The picked tag takes the place of "更多" at index 5 and is stored with one click.
        assertEquals("钢琴", tabTexts(tabs).get(5));
        assertTrue(SharedUtil.getString("MyTagString", "").contains("{\"name\":\"钢琴\",\"clickNum\":1}"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aNextPageThatFailedIsAskedAgainByATapOnTheFooter() throws Exception {
        String other = TestServer.login("13700100205", "推荐人").getToken();
        // Eleven rows make the list one longer than the ten of a first page.
        for (int i = 0; i < 11; i++) {
            recommend(other, "天河游泳馆" + i, "天河区", "游泳", "020-38002020");
        }
        LoginUserInfoModel me = TestServer.login("13700100206", "家长");
        HomeActivity home = openTab();
        RecyclerView list = list(home);
        // The login ends before the list is scrolled to its end, so the second page fails.
        TestServer.call("POST", "/api/user/secure/logout", me.getToken(), "userId", "" + me.getUser().getId());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The last laid-out child is the footer, and its failure layout is waited for.
        waitFor(() -> list.getChildAt(list.getChildCount() - 1).findViewById(R.id.list_footer_false_layout) != null
                && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.list_footer_false_layout).getVisibility() == View.VISIBLE);
        TestServer.login("13700100206", "家长");
        // A tap on the footer asks for the failed page again, now with a valid login.
        tap(list.getChildAt(list.getChildCount() - 1));
        // More than ten rows means the second page was appended.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 10);
    }
}
