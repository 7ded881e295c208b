package com.telvoro.fitness.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the login screens as a user goes through them. */
final class LoginScreens {

    /** Taps a view the way a user would: ButterKnife takes the next tap only after an idle looper. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity starts, once the server's answer has been handled. */
    static Intent started(final Activity activity) throws Exception {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The phone login with this number typed in, after 获取验证码: the code screen it opens. */
    static LoginCodeActivity codeScreen(String phone) throws Exception {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        type(login, R.id.login_phone_phone, phone);
        tap(login.findViewById(R.id.login_phone_get_code));
        return Robolectric.buildActivity(LoginCodeActivity.class, started(login)).setup().get();
    }

    /** Enters the SMS code the server sent and returns the screen the code screen opens. */
    static Intent enterSmsCode(LoginCodeActivity code, String phone) throws Exception {
        type(code, R.id.login_code_input, TestServer.smsCode(phone));
        tap(code.findViewById(R.id.login_code_next));
        return started(code);
    }
}
