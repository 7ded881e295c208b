/*
 * Tests the add-friend screen against the test server in two ways: searching one phone number, and
 * matching the device's contacts. Each test creates users, opens the screen from the third tab's
 * popup, drives its views, and builds the next activity itself from the intent the screen starts.
 * Both paths end in the same apply form, which `send` fills in and submits. `pending` then reads
 * the recipient's waiting applications from the server to confirm that the application arrived.
 */
package com.telvoro.fitness.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;

import java.util.Arrays;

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

/** Tab 3's "+" menu: adding a friend by phone number, and from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendByPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        // Users, searches and applications all go through this server, so it is started before
        // every test.
        TestServer.start();
    }

    /** The applications waiting for this user, as "sender:reason". */
    private static String pending(LoginUserInfoModel user) throws Exception {
        // Returns the raw JSON answer, so callers check it with substring matches such as
        // "\"reason\":\"...\"" rather than parsing it.
        return TestServer.call("GET", "/api/trainFriends/secure/listFriendApplication", user.getToken(),
                "userId", "" + user.getUser().getId(), "type", "0", "currentPage", "1", "pageSize", "10");
    }

    /** The apply form sends its reason and closes the screen under it. */
    private static void send(FragmentActivity screen) throws Exception {
        // `People.top` gives the view shown topmost over the screen, and the form's buttons are
        // looked up inside that view.
        View form = People.top(screen);
        // Picks the form's first choice, then presses the header button to submit.
        People.click(form.findViewById(R.id.add_friend_apply_btn1));
        People.click(form.findViewById(R.id.common_head_btn));
        // The screen under the form finishes on success, and waiting for that makes sure the
        // server has answered.
        TestServer.waitFor(screen::isFinishing);
        // Runs pending main-thread work, so the success toast is the latest one when it is
        // asserted.
        People.idle();
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the row whose name text equals `name` and returns its avatar, so a test can check
     * which drawable that row holds.
     */
    private static ImageView head(RecyclerView list, String name) {
        return People.row(list, R.id.contacts_list_name, name).findViewById(R.id.contacts_list_head);
    }

    @Test
    public void byPhoneFindsTheUserAndSendsAnApplication() throws Exception {
        // The reason later received names 家长戊 of 戊小区, so the home screen opened below acts as the
        // user created last.
        LoginUserInfoModel other = People.user("13700112002", "家长己", 1, "己小区", "[]");
        People.user("13700112001", "家长戊", 1, "戊小区", "[]");
        HomeActivity home = People.homeOnThirdTab();
        People.popup(home, "添加好友");
        AddFriendByPhoneActivity search = Robolectric.buildActivity(AddFriendByPhoneActivity.class,
                People.next(home, AddFriendByPhoneActivity.class)).setup().get();
        EditText input = search.findViewById(R.id.common_head_input);
        TextView hint = search.findViewById(R.id.contacts_hint);

        // An unknown number keeps the screen open and shows the hint that the user does not exist.
        input.setText("13700112999");
        People.click(search.findViewById(R.id.contacts_search));
        TestServer.waitFor(hint::isShown);
        assertEquals("用户不存在", hint.getText().toString());

        input.setText("13700112002");
        People.click(search.findViewById(R.id.contacts_search));
        // A known number starts the profile card, and the test builds that activity from the
        // started intent.
        Intent next = People.next(search, AddFriendActivity.class);
        AddFriendActivity card = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        TextView name = card.findViewById(R.id.add_friend_name);
        TestServer.waitFor(() -> name.length() > 0);
        assertEquals("家长己", name.getText().toString());
        // The address joins the district and the neighbourhood with a middle dot, as in "天河区" +
        // "·" + "己小区".
        assertEquals("天河区·己小区", ((TextView) card.findViewById(R.id.add_friend_address)).getText().toString());
        People.click(card.findViewById(R.id.add_friend_btn));
        send(card);
        // The reason is "我是" + the sender's neighbourhood + the sender's name.
        assertTrue(pending(other).contains("\"reason\":\"我是戊小区的家长戊\""));
    }

    @Test
    public void contactsAreMatchedSearchedAndAdded() throws Exception {
        LoginUserInfoModel friend = People.user("13700112102", "白乙", 1, "辛小区", "[]");
        LoginUserInfoModel stranger = People.user("13700112103", "陈丙", 1, "辛小区", "[]");
        LoginUserInfoModel me = People.user("13700112101", "阿甲", 1, "辛小区", "[]");
        // 白乙 becomes 阿甲's friend before the contacts load, so that row reads as already added.
        People.befriend(friend, me, 4);
        // A contact without a name and one without a number are passed over.
        DeviceContacts.put("陈丙", "137 0011 2103", "白乙", "+86 137-0011-2102", "阿甲", "13700112101",
                "张三", "13700112998", "座机", "020-1234567", "", "13700112997", "无号码", null);
        HomeActivity home = People.homeOnThirdTab();
        People.popup(home, "通讯录好友");
        AddFriendByPhoneActivity contacts = Robolectric.buildActivity(AddFriendByPhoneActivity.class,
                People.next(home, AddFriendByPhoneActivity.class)).setup().get();
        // The user allows the contacts at the system's prompt.
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS),
                Arrays.asList(shadowOf(contacts).getLastRequestedPermission().requestedPermissions));
        // No system prompt appears in Robolectric, so the permission is granted on the application
        // and the answer is handed to the activity directly, with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView list = contacts.findViewById(R.id.contacts_list);
        // A registered contact's row reads "组立学：" + the name, and an unregistered one reads "未注册".
        TestServer.waitFor(() -> People.texts(list, R.id.contacts_list_user).contains("组立学：陈丙"));
        // There is one letter heading per initial: A for 阿甲, B for 白乙, C for 陈丙 and Z for 张三. 座机
        // is missing from the list even though it has both a name and a number.
        assertEquals(Arrays.asList("A", "B", "C", "Z"), People.texts(list, R.id.contacts_list_letter));
        assertEquals(Arrays.asList("阿甲", "白乙", "陈丙", "张三"), People.texts(list, R.id.contacts_list_name));
        assertEquals(Arrays.asList("组立学：阿甲", "组立学：白乙", "组立学：陈丙", "未注册"), People.texts(list, R.id.contacts_list_user));
        // There are three action texts for four rows: 自己 for the signed-in user, 已添加 for the
        // friend and 添加 for the stranger. 张三's unregistered row adds none.
        assertEquals(Arrays.asList("自己", "已添加", "添加"), People.texts(list, R.id.contacts_list_info, R.id.contacts_list_add));

        EditText input = contacts.findViewById(R.id.common_head_input);
        // The list filters as the text changes, with no search press, and here it matches on the
        // name.
        input.setText("白");
        assertEquals(Arrays.asList("白乙"), People.texts(list, R.id.contacts_list_name));
        assertEquals(Arrays.asList("已添加"), People.texts(list, R.id.contacts_list_info, R.id.contacts_list_add));
        // The row that showed 白乙's avatar shows the default head for 张三, who has none.
        TestServer.waitFor(() -> shadowOf(head(list, "白乙").getDrawable()).getCreatedFromResId() != R.drawable.default_error);
        // A partial number filters too: "2998" leaves only 张三, whose number ends in it.
        input.setText("2998");
        assertEquals(R.drawable.default_error, shadowOf(head(list, "张三").getDrawable()).getCreatedFromResId());
        input.setText("2103");
        assertEquals(Arrays.asList("陈丙"), People.texts(list, R.id.contacts_list_name));

        // The stranger's row is the only one that still offers the add button.
        People.click(People.row(list, R.id.contacts_list_name, "陈丙").findViewById(R.id.contacts_list_add));
        send(contacts);
        // The application to 陈丙 carries the sender's name, 阿甲.
        assertTrue(pending(stranger).contains("\"name\":\"阿甲\""));
    }
}
