/*
 * Connects a LoginCodeActivity to its layout and releases it. The constructor stores the title,
 * phone label and code input in the activity's fields. It then gives the back, next and resend
 * views each a debounced listener that passes the clicked view to onViewClicked, which switches on
 * its id. The three clicked views are kept here only so that unbind can strip their listeners;
 * unbind runs once, clearing the activity's fields first and then the listeners and references.
 */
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
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private LoginCodeActivity target;

    private View commonHeadBackView;
    private View loginCodeNextView;
    private View loginCodeResendView;

    @UiThread
    public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
        // The decor view is the root, so the ids are searched in the whole window once the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is missing or the view has
        // another type, so a layout mismatch shows up when the activity binds.
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        target.login_code_phone = Utils.findRequiredViewAsType(source, R.id.login_code_phone, "field 'login_code_phone'", TextView.class);
        target.login_code_input = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'login_code_input'", EditText.class);
        view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        commonHeadBackView = view;
        // All three listeners pass the view itself, so onViewClicked can tell them apart only by
        // id; the debouncing drops a second tap that comes right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_code_next, "method 'onViewClicked'");
        loginCodeNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_code_resend, "method 'onViewClicked'");
        loginCodeResendView = view;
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
        // A second unbind call fails here instead of using listener references that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.login_code_phone = null;
        target.login_code_input = null;

        // Each listener captures the activity, so it is detached before the view reference is
        // dropped.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        loginCodeNextView.setOnClickListener(null);
        loginCodeNextView = null;
        loginCodeResendView.setOnClickListener(null);
        loginCodeResendView = null;
    }
}
