/*
 * Connects a SecondAddPhoneDialog to its inflated layout. The constructor finds the phone-number
 * input and the close and confirm buttons in the given source view. Both buttons go to the
 * dialog's single onViewClicked, which tells them apart by the clicked view. unbind reverses this
 * and may run only once.
 */
package com.telvoro.fitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SecondAddPhoneDialog_ViewBinding implements Unbinder {

    private SecondAddPhoneDialog target;
    private View closeView;
    private View confirmView;

    @UiThread
    public SecondAddPhoneDialog_ViewBinding(SecondAddPhoneDialog target, View source) {
        this.target = target;
        target.second_add_phone_input = Utils.findRequiredViewAsType(source, R.id.second_add_phone_input, "field 'second_add_phone_input'", EditText.class); //手机号码输入


        // findRequiredView throws when the id is absent from source, so a layout missing either
        // button fails here rather than on the first tap.
        closeView = Utils.findRequiredView(source, R.id.second_add_phone_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.second_add_phone_confirm, "method 'onViewClicked'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondAddPhoneDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the rest makes a repeated unbind reach the throw above instead of
        // touching released views.
        this.target = null;

        target.second_add_phone_input = null;


        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
