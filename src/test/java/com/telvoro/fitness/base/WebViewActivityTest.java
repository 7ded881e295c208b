/*
 * Checks the agreement link in the phone login's clause end to end. The clause's first clickable
 * span must cover exactly the bracketed agreement title, and clicking it must start
 * WebViewActivity. That screen must show the title without brackets in its header. The URL its
 * WebView loaded must be fetchable over HTTP and contain the agreement heading.
 */
package com.telvoro.fitness.base;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.login.LoginPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement, opened from the clause on the phone login. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Points the app at the local server before any screen loads its URLs.
        TestServer.start();
    }

    @Test
    public void clauseOpensTheAgreementPage() throws Exception {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        TextView clause = login.findViewById(R.id.login_phone_clause);
        Spanned text = (Spanned) clause.getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《组立学协议》", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(clause);

        // Robolectric only records the started intent, so a new WebViewActivity is built from it
        // here.
        Intent intent = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("组立学协议", ((TextView) web.findViewById(R.id.common_head_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view_web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("<h3>用户协议</h3>"));
        }
    }
}
