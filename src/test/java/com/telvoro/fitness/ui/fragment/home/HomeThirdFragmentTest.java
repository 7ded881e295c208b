/*
 * Checks the third home tab against a server holding four users who relate to the current user in
 * different ways: one shares a neighbourhood and a class, one shares a class and is befriended,
 * and one is only befriended. The tests reach each pager page's list through list and page, check
 * every page's rows, the strip's labels and the intent that a tapped row starts. The second test
 * logs out first so that page 2 fails to load, then taps the failure row to load it again.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.MyDynamicActivity;
import com.telvoro.fitness.ui.activity.People;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab 3 (家长群): the strip's pages list the people of each kind, and a tap opens that user's posts. */
@RunWith(RobolectricTestRunner.class)
public class HomeThirdFragmentTest {
    /**
     * These are class entries in the JSON that the user calls take. Page 2 heads each group with
     * school, grade and classStr joined, so CLASS_A becomes 天河实验小学六年级11班.
     */
    private static final String CLASS_A = "{\"school\":\"天河实验小学\",\"grade\":\"六年级\",\"classStr\":\"11班\"}";
    private static final String CLASS_B = "{\"school\":\"华阳小学\",\"grade\":\"六年级\",\"classStr\":\"12班\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Reaches a page's RecyclerView through the fragment that the pager's adapter gives for that
     * position, then looks it up in that fragment's view.
     */
    private static RecyclerView list(HomeActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.home_third_page);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.home_third_list);
    }

    /** The rows of the page at this position of the strip: school heads and people's names. */
    private static List<String> page(HomeActivity home, int position) {
        return People.texts(list(home, position), R.id.home_third_school_name, R.id.home_third_list_item_name);
    }

    @Test
    public void pagesListPeopleOfEachKindAndATapOpensTheirPosts() throws Exception {
        People.user("13700111002", "邻居乙", 1, "望江花园", "[" + CLASS_A + "]");
        LoginUserInfoModel teacher = People.user("13700111003", "老师丙", 3, "其他小区", "[" + CLASS_B + "]");
        LoginUserInfoModel friend = People.user("13700111004", "家长丁", 1, "别的小区", "[]");
        LoginUserInfoModel me = People.user("13700111001", "家长甲", 1, "望江花园", "[" + CLASS_A + "," + CLASS_B + "]");
        People.befriend(teacher, me, 3);
        People.befriend(friend, me, 4);

        HomeActivity home = People.homeOnThirdTab();
        // Pages fill from the server asynchronously. The test waits for the teacher on page 4 and
        // for all four rows on page 2 (two class heads and two people), so the assertions below
        // never read a half-filled list.
        TestServer.waitFor(() -> page(home, 4).contains("老师丙") && page(home, 2).size() == 4);
        assertTrue(page(home, 0).containsAll(Arrays.asList("邻居乙", "老师丙", "家长丁")));
        assertEquals(Arrays.asList("邻居乙"), page(home, 1));
        // The current user is in both classes: 邻居乙 appears under CLASS_A's head and 老师丙 under
        // CLASS_B's. 家长丁 has no class and is absent.
        assertEquals(Arrays.asList("天河实验小学六年级11班", "邻居乙", "华阳小学六年级12班", "老师丙"), page(home, 2));
        assertEquals(Arrays.asList("家长丁"), page(home, 3));
        assertEquals(Arrays.asList("老师丙"), page(home, 4));

        RecyclerView strip = home.findViewById(R.id.home_third_tab_list);
        // These are the strip's labels in order. Tapping the third one, 同学家长, must move the pager
        // to item 2, the page checked above as the class-grouped list.
        assertEquals(Arrays.asList("全部", "望江花园家长", "同学家长", "好友家长", "培训班老师"), People.texts(strip, R.id.third_tab_list_item_txt));
        People.click(People.row(strip, R.id.third_tab_list_item_txt, "同学家长"));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_third_page)).getCurrentItem());

        People.click(People.row(list(home, 2), R.id.home_third_list_item_name, "老师丙"));
        Intent posts = People.next(home, MyDynamicActivity.class);
        assertEquals(2, posts.getIntExtra("Type", 0));
        // The id travels as a string extra, so it is compared as a string.
        assertEquals("" + teacher.getUser().getId(), posts.getStringExtra("VideoUserId"));
    }

    @Test
    public void classmatesThatFailedToLoadCanBeTappedToLoadAgain() throws Exception {
        String school = "[{\"school\":\"望江中学\",\"grade\":\"一年级\",\"classStr\":\"1班\"}]";
        LoginUserInfoModel me = People.user("13700111005", "家长戊", 1, "戊的小区", school);
        // Logging out through the server before home opens makes the first load of page 2 fail,
        // which leaves a row to tap.
        TestServer.call("POST", "/api/user/secure/logout", me.getToken(), "userId", "" + me.getUser().getId());
        HomeActivity home = People.homeOnThirdTab();
        // The same user call is made again after the screen is up and before the retry tap, so the
        // reload runs after this call and not after the logout.
        People.user("13700111005", "家长戊", 1, "戊的小区", school);
        People.click(list(home, 2).getChildAt(0));
        TestServer.waitFor(() -> page(home, 2).contains("望江中学一年级1班"));
    }
}
