/*
 * Types a valid number on the phone login, taps get-code and waits until the screen starts the
 * next activity, which happens only after the server answers. The started intent must target
 * LoginCodeActivity with the phone and Type 1. TestServer must also hold an SMS code for that
 * phone.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;
import android.widget.EditText;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The phone login asks the server for an SMS code and opens the code screen for that phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void getCodeSendsSmsAndOpensCodeScreen() throws Exception {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_phone)).setText("13700000002");
        login.findViewById(R.id.login_phone_get_code).performClick();
        final ShadowActivity shadow = shadowOf(login);
        // peek leaves the intent in the queue, so the following get can still take it.
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000002", next.getStringExtra("Phone"));
        assertEquals(1, next.getIntExtra("Type", 0));
        assertNotNull(TestServer.smsCode("13700000002"));
    }
}
