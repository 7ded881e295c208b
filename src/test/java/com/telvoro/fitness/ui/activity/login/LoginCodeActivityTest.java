/*
 * Walks the SMS login from the phone screen through the code screen against TestServer. It uses
 * the LoginScreens helpers, which tap with an idle main looper and wait for the next started
 * activity. The first test checks the validation toasts for phone and code, then logs a known user
 * in with the real code; the token and user must then be stored in MyApplication. The second test
 * shows that an unregistered number is sent on to the invitation code screen and gets no token.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.activity.login.LoginScreens.codeScreen;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.enterSmsCode;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.tap;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with the phone number and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void knownUserLogsInWithSmsCode() throws Exception {
        // Registers the user on the server, then clears the app's token and user, so the login
        // below must set both again.
        int id = TestServer.login("13700070002", "家长丙").getUser().getId();
        MyApplication.getInstance().setToken("");
        MyApplication.getInstance().setLoginUserInfoModel(null);

        // A ten-digit number is rejected locally with a toast, and no screen is started.
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        type(login, R.id.login_phone_phone, "1370007000");
        tap(login.findViewById(R.id.login_phone_get_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        final LoginCodeActivity code = codeScreen("13700070002");
        tap(code.findViewById(R.id.login_code_next));
        // An empty code is rejected before any request. The wrong code after it reaches the
        // server, so its toast is awaited rather than read at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.login_code_input, "12345x");
        tap(code.findViewById(R.id.login_code_next));
        TestServer.waitFor(() -> ShadowToast.showedToast("验证码错误"));

        // enterSmsCode types the code TestServer issued for this phone, so this attempt succeeds.
        Intent next = enterSmsCode(code, "13700070002");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MyApplication.getInstance().getToken().isEmpty());
        assertEquals(id, MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        assertEquals("家长丙", MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
    }

    @Test
    public void newNumberGoesOnToInvitationCode() throws Exception {
        // A number that has never registered gets a valid code but no account. The code screen
        // forwards the phone to the invitation screen, and the token stays empty.
        Intent next = enterSmsCode(codeScreen("13700070004"), "13700070004");
        assertEquals(LoginInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700070004", next.getStringExtra("Phone"));
        assertEquals("", MyApplication.getInstance().getToken());
    }
}
