package com.telvoro.fitness.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

/**
 * Binds the code screen's title, phone line and code input, and routes the back, next and resend
 * clicks to onViewClicked.
 */
public class LoginCodeActivity_ViewBinding implements Unbinder {
    private LoginCodeActivity target;

    private View view2131296641;
    private View view2131297050;
    private View view2131297051;

    @UiThread
    public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
        this.target = target;

        View view;
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        target.login_code_phone = Utils.findRequiredViewAsType(source, R.id.login_code_phone, "field 'login_code_phone'", TextView.class);
        target.login_code_input = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'login_code_input'", EditText.class);
        view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        view2131296641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_code_next, "method 'onViewClicked'");
        view2131297050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_code_resend, "method 'onViewClicked'");
        view2131297051 = view;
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
        LoginCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.login_code_phone = null;
        target.login_code_input = null;

        view2131296641.setOnClickListener(null);
        view2131296641 = null;
        view2131297050.setOnClickListener(null);
        view2131297050 = null;
        view2131297051.setOnClickListener(null);
        view2131297051 = null;
    }
}
