/*
 * Wires LoginGetWechatInfoActivity's title text view and sends clicks on the header back view and
 * the info button to the activity's onViewClicked. The constructor looks up each view by id under
 * the given root and keeps the clickable ones. unbind later uses those kept views to detach the
 * listeners. unbind clears target first, so it can succeed only once per binding.
 */
package com.telvoro.fitness.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class LoginGetWechatInfoActivity_ViewBinding implements Unbinder {
    private LoginGetWechatInfoActivity target;

    private View commonHeadBackView;
    private View loginGetWechatInfoBtnView;

    @UiThread
    public LoginGetWechatInfoActivity_ViewBinding(LoginGetWechatInfoActivity target) {
        // Uses the activity window's decor view as the root, so every id is searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginGetWechatInfoActivity_ViewBinding(final LoginGetWechatInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent or the view
        // is not a TextView, so a layout change shows up at bind time rather than as a later null.
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        commonHeadBackView = view;
        // The ButterKnife debouncing listener filters rapid repeat clicks before calling doClick.
        // Both views share one target method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_get_wechat_info_btn, "method 'onViewClicked'");
        loginGetWechatInfoBtnView = view;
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
        LoginGetWechatInfoActivity target = this.target;
        // A second unbind reaches this check with target already null and throws instead of
        // failing on the cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;

        // Detaching the listener releases the anonymous class, which holds the activity through
        // the final target parameter.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        loginGetWechatInfoBtnView.setOnClickListener(null);
        loginGetWechatInfoBtnView = null;
    }
}
