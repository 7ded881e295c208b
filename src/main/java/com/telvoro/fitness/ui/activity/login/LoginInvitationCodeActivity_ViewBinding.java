/*
 * Wires the invitation-code activity's title, input field and error label. It sends clicks on the
 * header back view and the next button to onViewClicked. The constructor resolves every view by id
 * under one root and keeps the two clickable views. unbind later nulls the activity's fields and
 * detaches those listeners, and it may run only once.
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

public class LoginInvitationCodeActivity_ViewBinding implements Unbinder {
    private LoginInvitationCodeActivity target;

    private View commonHeadBackView;
    private View loginInvitationCodeNextView;

    @UiThread
    public LoginInvitationCodeActivity_ViewBinding(LoginInvitationCodeActivity target) {
        // Searches ids under the window decor view, so all views in the activity's content are
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginInvitationCodeActivity_ViewBinding(final LoginInvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with its quoted description if the id is missing or the view has
        // another type. A successful bind therefore guarantees the three fields are non-null until
        // unbind.
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        target.login_invitation_code_input = Utils.findRequiredViewAsType(source, R.id.login_invitation_code_input, "field 'login_invitation_code_input'", EditText.class);
        target.login_invitation_code_info = Utils.findRequiredViewAsType(source, R.id.login_invitation_code_info, "field 'login_invitation_code_info'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        commonHeadBackView = view;
        // The debouncing listener filters rapid repeat taps before forwarding to the shared
        // handler, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both click targets are kept in fields because unbind needs them to detach listeners; the
        // target's fields hold only the three bound views.
        view = Utils.findRequiredView(source, R.id.login_invitation_code_next, "method 'onViewClicked'");
        loginInvitationCodeNextView = view;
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
        LoginInvitationCodeActivity target = this.target;
        // Clearing target before the cleanup makes a repeated unbind throw here rather than hit
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.login_invitation_code_input = null;
        target.login_invitation_code_info = null;

        // Removing the listeners drops the anonymous instances, which keep a reference to the
        // activity.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        loginInvitationCodeNextView.setOnClickListener(null);
        loginInvitationCodeNextView = null;
    }
}
