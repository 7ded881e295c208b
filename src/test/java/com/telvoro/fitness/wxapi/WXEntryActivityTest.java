package com.telvoro.fitness.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.login.LoginGetWechatInfoActivity;
import com.telvoro.fitness.ui.activity.login.LoginInvitationCodeActivity;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: WeChat login. WeChat's app is not here (isWXAppInstalled() is false), so its answer to the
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
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void authorisationCodeLeadsToInvitationCodeWithWechatProfile() throws Exception {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        login.findViewById(R.id.login_phone_wechat).performClick();
        LoginGetWechatInfoActivity wechat = Robolectric.buildActivity(LoginGetWechatInfoActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        wechat.findViewById(R.id.login_get_wechat_info_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        final WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-7");
        TestServer.waitFor(entry::isFinishing);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        String openId = next.getStringExtra("OpenId");
        assertTrue(openId, openId.length() > 10);
        assertTrue(next.getStringExtra("Name"), next.getStringExtra("Name").startsWith("微信用户"));
        HttpURLConnection head = (HttpURLConnection) new URL(next.getStringExtra("HeadPic")).openConnection();
        assertEquals("image/png", head.getContentType());
    }

    @Test
    public void refusedAuthorisationGoesNoFurther() throws Exception {
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
