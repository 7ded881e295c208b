/*
 * Wires SecondAddPhoneFragment's views for ButterKnife. The constructor looks up the title, the
 * input field and the submit button in the inflated layout, stores the first two on the fragment,
 * and routes submit clicks to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SecondAddPhoneFragment_ViewBinding implements Unbinder {
    private SecondAddPhoneFragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View secondAddPhoneSubmitView;

    @UiThread
    public SecondAddPhoneFragment_ViewBinding(final SecondAddPhoneFragment target, View source) {
        this.target = target;

        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        target.second_add_phone_input = Utils.findRequiredViewAsType(source, R.id.second_add_phone_input, "field 'second_add_phone_input'", EditText.class);
        secondAddPhoneSubmitView = Utils.findRequiredView(source, R.id.second_add_phone_submit, "method 'onViewClicked'");
        // The debouncing listener ignores a further tap until the previous one has been handled,
        // so a quick double tap reaches onViewClicked once.
        secondAddPhoneSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondAddPhoneFragment target = this.target;
        // target is cleared before the views are released, so a second unbind fails fast here
        // instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.second_add_phone_input = null;

        secondAddPhoneSubmitView.setOnClickListener(null);
        secondAddPhoneSubmitView = null;
    }
}
