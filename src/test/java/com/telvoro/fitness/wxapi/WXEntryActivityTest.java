/*
 * Drives WeChat sign-in from start to finish by feeding WeChat's replies in through answer, which
 * sends a SendAuth response to this app and starts WXEntryActivity with the resulting intent. The
 * first test registers a new WeChat user: it enters a rejected and then an accepted invitation
 * code, completes registration and checks the stored user. It then signs out locally and checks
 * that a second answer signs the same user straight in. The second test feeds a refusal.
 */
package com.telvoro.fitness.wxapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;
import com.telvoro.fitness.ui.activity.login.LoginGetWechatInfoActivity;
import com.telvoro.fitness.ui.activity.login.LoginInvitationCodeActivity;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
import com.telvoro.fitness.ui.activity.login.LoginRegisterActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat login: a new WeChat user registers through the invitation code, a known one is
 * signed in. WeChat's app is not here (isWXAppInstalled() is false), so its answer to the
 * SendAuth.Req is sent to the app the way WeChat sends it, through the SDK's own channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** WeChat's answer to the authorisation request, delivered to the app's WXEntryActivity. */
    private static WXEntryActivity answer(int errCode, String code) {
        // toBundle copies the fields into the bundle, so errCode, code and state must be set
        // first.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key entry sits beside the response fields, as it does in a message that WeChat
        // itself sends.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // The target package and content address the message to this app under its WeChat app id.
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        // send starts an activity through the application. The shadow records that intent, which
        // then builds WXEntryActivity so that it handles the response on setup.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Taps a view the way a user would: ButterKnife takes the next tap only after an idle looper. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // Idling after the click runs the work that the handler posted, such as toasts and started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, once the server's answer has been handled. */
    private static Intent started(Activity activity) throws Exception {
        // peek leaves the intent queued, so the next line can take it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newWechatUserRegistersWithoutPhoneAndIsSignedInNextTime() throws Exception {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        login.findViewById(R.id.login_phone_wechat).performClick();
        LoginGetWechatInfoActivity wechat = Robolectric.buildActivity(LoginGetWechatInfoActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        tap(wechat.findViewById(R.id.login_get_wechat_info_btn));
        // The button reaches the WeChat check and stops with this toast, because no WeChat app is
        // present. The answer below supplies WeChat's reply instead.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // An authorised answer for a new WeChat account leads to the invitation-code screen, which
        // carries the WeChat name and the avatar URL as extras.
        Intent next = started(answer(BaseResp.ErrCode.ERR_OK, "wxuser15.1"));
        assertEquals(LoginInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        String name = next.getStringExtra("Name");
        String headPic = next.getStringExtra("HeadPic");
        assertTrue(name, name.startsWith("微信用户"));
        HttpURLConnection head = (HttpURLConnection) new URL(headPic).openConnection();
        // The avatar URL must resolve to an image that the server serves as PNG.
        assertEquals("image/png", head.getContentType());

        LoginInvitationCodeActivity invitation = Robolectric.buildActivity(LoginInvitationCodeActivity.class, next).setup().get();
        ((EditText) invitation.findViewById(R.id.login_invitation_code_input)).setText("NOPE99");
        tap(invitation.findViewById(R.id.login_invitation_code_next));
        View hint = invitation.findViewById(R.id.login_invitation_code_info);
        // A rejected code keeps the screen open and shows the hint view. Waiting on its visibility
        // covers the asynchronous check.
        TestServer.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        ((EditText) invitation.findViewById(R.id.login_invitation_code_input)).setText("INVITE01");
        tap(invitation.findViewById(R.id.login_invitation_code_next));
        // Location permissions are granted before the register screen is built, ahead of its
        // school list loading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class, started(invitation)).setup().get();
        ListView schools = register.findViewById(R.id.login_register_school_list);
        // Rows are tapped only after the school list has an adapter and at least one child.
        TestServer.waitFor(() -> schools.getAdapter() != null && schools.getChildCount() > 0);
        tap(register.findViewById(R.id.login_register_img1));
        tap(register.findViewById(R.id.login_register_group2_btn1));
        tap(schools.getChildAt(0).findViewById(R.id.school_select_check));
        tap(register.findViewById(R.id.login_register_next));
        assertEquals(HomeActivity.class.getName(), started(register).getComponent().getClassName());

        UserInfoModel user = MyApplication.getInstance().getLoginUserInfoModel().getUser();
        // The account was made without a phone, so it has no username locally. The check below
        // shows that the server's user record has none either.
        assertNull(user.getUsername());
        String held = TestServer.call("GET", "/api/user/secure/getUser", MyApplication.getInstance().getToken(), "id", "" + user.getId());
        assertTrue(held, held.contains("\"name\":\"" + name + "\"") && held.contains(headPic) && !held.contains("\"username\""));
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        assertEquals(name, ((TextView) centre.findViewById(R.id.personal_center_head_title)).getText().toString());

        // Clearing the token and the login model signs out on this device only.
        MyApplication.getInstance().setToken("");
        MyApplication.getInstance().setLoginUserInfoModel(null);
        // A second authorised answer, with another code, now goes straight to HomeActivity instead
        // of registration. It signs in the same user id with a non-empty token.
        assertEquals(HomeActivity.class.getName(), started(answer(BaseResp.ErrCode.ERR_OK, "wxuser15.2")).getComponent().getClassName());
        assertEquals(user.getId(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        assertFalse(MyApplication.getInstance().getToken().isEmpty());
    }

    @Test
    public void refusedAuthorisationGoesNoFurther() throws Exception {
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // Idling lets the activity finish and post its toast before the checks. No screen may be
        // started after a refusal.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
