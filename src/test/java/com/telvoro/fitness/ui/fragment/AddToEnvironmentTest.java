/*
 * Checks that a second user can add a subject and a phone number to an environment that someone
 * else recommended, through the row's more menu. The detail screen must then show both additions
 * after the originals. Each submit ends in a hint dialog that `confirm` closes, and the add
 * fragment must be gone afterwards. All taps and waits go through `Environments`, which also moves
 * the fake clock so the lists lay out again.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.fragment.Environments.choices;
import static com.telvoro.fitness.ui.fragment.Environments.choose;
import static com.telvoro.fitness.ui.fragment.Environments.confirm;
import static com.telvoro.fitness.ui.fragment.Environments.fragment;
import static com.telvoro.fitness.ui.fragment.Environments.openTab;
import static com.telvoro.fitness.ui.fragment.Environments.recommend;
import static com.telvoro.fitness.ui.fragment.Environments.row;
import static com.telvoro.fitness.ui.fragment.Environments.tap;
import static com.telvoro.fitness.ui.fragment.Environments.tapText;
import static com.telvoro.fitness.ui.fragment.Environments.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Adding subjects and phone numbers to a learning environment from its row's "more" menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddToEnvironmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void addedSubjectAndPhoneShowInTheDetail() throws Exception {
        // A different user recommends the environment, so the user logged in next sees it as
        // someone else's entry.
        String other = TestServer.login("13700100601", "推荐人").getToken();
        recommend(other, "天河口才班", "天河区", "英语", "020-38006060");
        TestServer.login("13700100602", "家长");
        // `openTab` returns only once the environment list has rows.
        final HomeActivity home = openTab();

        tap(row(home, "天河口才班").findViewById(R.id.home_second_list_item_more));
        // The more menu offers exactly these three actions, in this order.
        assertEquals(Arrays.asList("添加学习环境科目", "添加联系电话", "添加图片"), choices(home));
        choose(home, "添加学习环境科目");
        // The subject tags come from the server, so the test waits until the tag list has
        // children.
        waitFor(() -> ((ViewGroup) fragment(home, "SecondAddFragment").getView().findViewById(R.id.second_add_tag_list)).getChildCount() > 0);
        View subjects = fragment(home, "SecondAddFragment").getView();
        tapText((ViewGroup) subjects.findViewById(R.id.second_add_tag_list), "钢琴");
        tap(subjects.findViewById(R.id.second_add_tag_submit));
        // `confirm` waits for the server's hint dialog, taps its confirm button and returns its
        // message.
        assertEquals("补充成功，感谢您的贡献", confirm(home));
        // After confirming, the add fragment has been removed.
        assertNull(fragment(home, "SecondAddFragment"));

        tap(row(home, "天河口才班").findViewById(R.id.home_second_list_item_more));
        choose(home, "添加联系电话");
        View phone = fragment(home, "SecondAddFragment").getView();
        tap(phone.findViewById(R.id.second_add_phone_submit));
        // An empty phone field is rejected with a toast, and no hint dialog appears.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.second_add_phone_input)).setText("13700100603");
        tap(phone.findViewById(R.id.second_add_phone_submit));
        assertEquals("补充成功，感谢您的贡献", confirm(home));

        tap(row(home, "天河口才班"));
        // Two tags are expected, the recommended `英语` and the added `钢琴`, so the wait also covers
        // the detail's second load.
        waitFor(() -> fragment(home, "SecondListDetailFragment") != null && ((RecyclerView) fragment(home, "SecondListDetailFragment")
                .getView().findViewById(R.id.second_list_detail_tag)).getChildCount() == 2);
        View detail = fragment(home, "SecondListDetailFragment").getView();
        RecyclerView tags = detail.findViewById(R.id.second_list_detail_tag);
        // The added subject comes after the original one and is shown with a leading `#`.
        assertEquals("#钢琴", ((TextView) tags.getChildAt(1).findViewById(R.id.second_list_detail_tag_item_txt)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.second_list_detail_head_list)).getChildCount());
        tap(detail.findViewById(R.id.second_list_detail_call));
        // The call button lists the recommended number first, then the added one.
        assertEquals(Arrays.asList("020-38006060", "13700100603"), choices(home));
    }
}
