/*
 * Wires LoginPhoneActivity's title, back arrow, phone input and agreement text. It sends clicks on
 * the back arrow, get-code button and WeChat button to onViewClicked. The back arrow is both a
 * bound field and a click target, so it is looked up once and then cast. unbind nulls the four
 * fields, detaches the three listeners, and throws if called twice.
 */
package com.telvoro.fitness.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    private LoginPhoneActivity target;

    private View commonHeadBackView;
    private View loginPhoneGetCodeView;
    private View loginPhoneWechatView;

    @UiThread
    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
        // Resolves ids under the window decor view, covering the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        // One lookup serves both the field and the click binding. The description names both, so a
        // missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.common_head_back, "field 'common_head_back' and method 'onViewClicked'");
        // castView fails with the field description if the view is not an ImageView, so the
        // field's type is checked at bind time.
        target.common_head_back = Utils.castView(view, R.id.common_head_back, "field 'common_head_back'", ImageView.class);
        commonHeadBackView = view;
        // The debouncing listener filters rapid repeat taps before calling the shared handler,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.login_phone_phone = Utils.findRequiredViewAsType(source, R.id.login_phone_phone, "field 'login_phone_phone'", EditText.class);
        target.login_phone_clause = Utils.findRequiredViewAsType(source, R.id.login_phone_clause, "field 'login_phone_clause'", TextView.class);
        // The get-code and WeChat views are kept only here, not in the activity, because unbind
        // needs them to detach their listeners.
        view = Utils.findRequiredView(source, R.id.login_phone_get_code, "method 'onViewClicked'");
        loginPhoneGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_phone_wechat, "method 'onViewClicked'");
        loginPhoneWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginPhoneActivity target = this.target;
        // target is cleared before cleanup so a second unbind throws instead of failing on
        // already-null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        // Nulling the fields means the activity's view references are unusable after unbind;
        // calling its handlers or initView then would fail.
        target.common_head_back = null;
        target.login_phone_phone = null;
        target.login_phone_clause = null;

        // Detaching each listener releases the anonymous instances that reference the activity
        // through the final target parameter.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        loginPhoneGetCodeView.setOnClickListener(null);
        loginPhoneGetCodeView = null;
        loginPhoneWechatView.setOnClickListener(null);
        loginPhoneWechatView = null;
    }
}
