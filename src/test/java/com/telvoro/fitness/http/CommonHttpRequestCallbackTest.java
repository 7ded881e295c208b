/*
 * Checks how the app handles a login that the server no longer accepts. A user logs in through the
 * server, and that token is then logged out on the server side. A screen that calls a secured API
 * must then show the InformationHintsDialog. Confirming the dialog must start StartActivity, set
 * the token to an empty string and drop the held user model.
 */
package com.telvoro.fitness.http;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.FriendsApplyListActivity;
import com.telvoro.fitness.ui.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An expired login (1007) ends, after the dialog's confirm, at StartActivity with the login cleared. */
@RunWith(RobolectricTestRunner.class)
public class CommonHttpRequestCallbackTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void expiredLoginClearsItAndRestarts() throws Exception {
        // login stores the token and user model in MyApplication, so the screen built below sends
        // that token.
        TestServer.login("13700000003", "家长乙");
        // Logging out directly on the server makes the token invalid while the app still holds it,
        // so the screen's next secured call gets 1007.
        TestServer.call("POST", "/api/user/secure/logout", MyApplication.getInstance().getToken(),
                "userId", "" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        final FriendsApplyListActivity screen = Robolectric.setupActivity(FriendsApplyListActivity.class);
        // The dialog can only appear after the server's answer reaches the main looper, which
        // waitFor keeps running.
        TestServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("InformationHintsDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InformationHintsDialog");
        dialog.getDialog().findViewById(R.id.dialog_layout_content_determine).performClick();
        // Runs ButterKnife's re-enabling post, which would otherwise be dropped with this test's
        // looper and leave every ButterKnife click of the next test class ignored.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // A cleared token is an empty string, not null, while the user model becomes null.
        assertEquals("", MyApplication.getInstance().getToken());
        assertNull(MyApplication.getInstance().getLoginUserInfoModel());
    }
}
