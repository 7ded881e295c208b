/*
 * Moves a logged-in account to a new phone number: the bind fragment checks the number, then
 * starts the SMS code screen for a result. When that screen finishes, its result is fed back to
 * the personal centre. The test then checks the masked number on screen, the in-memory login, the
 * server's account id under the new number, and that the new number is still shown after
 * `TestServer.relaunch`.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;
import com.telvoro.fitness.ui.activity.login.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving the account to a new phone number from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Idling before and after lets the click land on a settled screen and its posted work finish.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNumberIsBoundWithItsSmsCode() throws Exception {
        // The account id is kept so the server can be asked later whether the new number still
        // maps to the same account.
        int id = TestServer.login("13700070011", "家长丁").getUser().getId();
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        TextView phone = centre.findViewById(R.id.personal_center_phone);
        // The number is masked: the first three and last four of its eleven digits are shown.
        assertEquals("137****0011", phone.getText().toString());
        tap(centre.findViewById(R.id.personal_center_layout2));
        View bind = centre.getSupportFragmentManager().findFragmentByTag("ChangeBindFragment").getView();
        EditText input = bind.findViewById(R.id.change_bind_input);
        // Ten digits, one short, must be refused before any code is requested.
        input.setText("1370007001");
        tap(bind.findViewById(R.id.change_bind_get_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        input.setText("13700070012");
        tap(bind.findViewById(R.id.change_bind_get_code));

        final ShadowActivity shadow = shadowOf(centre);
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(3, started.intent.getIntExtra("Type", 0));
        // The support library packs the starting fragment's index into the high 16 bits of the
        // request code, so masking leaves the fragment's own code, 2020.
        assertEquals(2020, started.requestCode & 0xffff);
        // The code screen is built from the exact intent that was started, so it receives `Type`
        // 3.
        final LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, started.intent).setup().get();
        ((EditText) code.findViewById(R.id.login_code_input)).setText(TestServer.smsCode("13700070012"));
        tap(code.findViewById(R.id.login_code_next));
        TestServer.waitFor(code::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Separately built activities do not pass results to each other, so the code screen's
        // result is handed to the centre by hand.
        shadow.receiveResult(started.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("137****0012", phone.getText().toString());
        assertNull(centre.getSupportFragmentManager().findFragmentByTag("ChangeBindFragment"));
        assertEquals("13700070012", MyApplication.getInstance().getLoginUserInfoModel().getUser().getUsername());
        TestServer.call("POST", "/api/common/sendCode", null, "username", "13700070012");
        String answer = TestServer.call("GET", "/api/common/checkCode", null, "username", "13700070012", "code", TestServer.smsCode("13700070012"));
        // The trailing comma stops a shorter id from matching as a prefix: id 12 must not pass on
        // `"id":123,`.
        assertTrue(answer, answer.contains("\"id\":" + id + ","));

        TestServer.relaunch();
        PersonalCenterActivity again = Robolectric.setupActivity(PersonalCenterActivity.class);
        // A fresh activity after the relaunch still shows the new number, so the change outlasts
        // the running instance.
        assertEquals("137****0012", ((TextView) again.findViewById(R.id.personal_center_phone)).getText().toString());
    }
}
