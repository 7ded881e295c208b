/*
 * Checks the invitation-code popup against a user created on the test server. The popup must show
 * that user's name and district-prefixed community, and the copy button must put the shown code on
 * the clipboard and show a toast. The server must then accept that exact code as a valid
 * invitation.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.People;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "邀请密码" shows the user's own invitation code and copies it to the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeFragmentTest {

    /**
     * A fresh test server is started before each test, so the user made below is the only account
     * this test depends on.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsAndCopiesMyInvitationCode() throws Exception {
        // Creates the account whose name and community the popup must show; the other arguments
        // are only what the helper needs.
        People.user("13700114001", "家长甲", 1, "癸小区", "[]");
        HomeActivity home = People.homeOnThirdTab();
        People.popup(home, "邀请密码");
        View screen = People.top(home);
        assertEquals("家长甲", ((TextView) screen.findViewById(R.id.invitation_code_name)).getText().toString());
        // The district and the community are joined by a middle dot. "天河区" is not among the
        // arguments above, so it comes from the server's record of the user.
        assertEquals("天河区·癸小区", ((TextView) screen.findViewById(R.id.invitation_code_address)).getText().toString());
        String code = ((TextView) screen.findViewById(R.id.invitation_code_txt)).getText().toString();

        // The code is read before the tap, so the clipboard is compared against what the screen
        // showed, not against a value fetched again.
        People.click(screen.findViewById(R.id.invitation_code_btn));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the copied text.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        // It is the code the server gave this user: one a new user can register with.
        assertTrue(TestServer.call("GET", "/api/user/checkInvitationCode", null, "invitationCode", code).contains("\"code\":1000"));
    }
}
