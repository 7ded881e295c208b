/*
 * Checks the invitation step a new number reaches after its SMS code. An empty code gives a toast,
 * and a code the server rejects shows the hint view. Editing the input hides the hint again. An
 * accepted code opens registration, with the trimmed code and the phone passed on as extras.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.activity.login.LoginScreens.codeScreen;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.enterSmsCode;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.started;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.tap;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;

/** The invitation code a new user must enter. */
@RunWith(RobolectricTestRunner.class)
public class LoginInvitationCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void wrongCodeShowsHintAndValidCodeOpensRegistration() throws Exception {
        // The server doesn't know this phone, so the code screen leads here, and its intent
        // carries the phone on to the next screen.
        Intent intent = enterSmsCode(codeScreen("13700070005"), "13700070005");
        final LoginInvitationCodeActivity screen = Robolectric.buildActivity(LoginInvitationCodeActivity.class, intent).setup().get();
        final View hint = screen.findViewById(R.id.login_invitation_code_info);

        tap(screen.findViewById(R.id.login_invitation_code_next));
        assertEquals("请输入邀请密码后再试", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.login_invitation_code_input, "NOPE99");
        tap(screen.findViewById(R.id.login_invitation_code_next));
        // The rejection comes back from the server, so the hint's visibility is awaited, not
        // asserted at once.
        TestServer.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // Changing the text alone makes the hint invisible again, before any tap. The surrounding
        // spaces check trimming: the InvitationCode extra below must hold the code without them.
        type(screen, R.id.login_invitation_code_input, " INVITE01 ");
        assertEquals(View.INVISIBLE, hint.getVisibility());

        tap(screen.findViewById(R.id.login_invitation_code_next));
        Intent next = started(screen);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INVITE01", next.getStringExtra("InvitationCode"));
        assertEquals("13700070005", next.getStringExtra("Phone"));
    }
}
