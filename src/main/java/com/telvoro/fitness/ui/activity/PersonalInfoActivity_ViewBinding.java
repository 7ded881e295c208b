/*
 * Links PersonalInfoActivity's annotated fields to views in its layout and sends clicks from eight
 * views to its onViewClicked. The one-argument constructor searches the window's decor view. Each
 * clickable view is kept in a field so that unbind can take its listener off again. unbind nulls
 * every bound field on the activity and can run only once.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private PersonalInfoActivity target;

    /**
     * These fields exist only so unbind can remove the click listeners; none of them is exposed to
     * the activity.
     */
    private View viewBack;
    private View viewNumberLayout;
    private View viewCodeLayout;
    private View viewNameLayout;
    private View viewAddressLayout;
    private View viewHeadLayout;
    private View viewSchoolLayout;
    private View viewHead;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Using the decor view as the root lets lookups reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the id is missing or has
        // the wrong type.
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        // The head view is both a bound field and a click source, so it is looked up once, cast
        // for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.personal_info_head, "field 'personal_info_head' and method 'onViewClicked'");
        target.personal_info_head = Utils.castView(view, R.id.personal_info_head, "field 'personal_info_head'", RoundImageView.class);
        viewHead = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.personal_info_name = Utils.findRequiredViewAsType(source, R.id.personal_info_name, "field 'personal_info_name'", TextView.class);
        target.personal_info_number = Utils.findRequiredViewAsType(source, R.id.personal_info_number, "field 'personal_info_number'", TextView.class);
        target.personal_info_address = Utils.findRequiredViewAsType(source, R.id.personal_info_address, "field 'personal_info_address'", TextView.class);
        target.personal_info_school = Utils.findRequiredViewAsType(source, R.id.personal_info_school, "field 'personal_info_school'", TextView.class);
        target.personal_info_code_next = Utils.findRequiredViewAsType(source, R.id.personal_info_code_next, "field 'personal_info_code_next'", ImageView.class);
        // Setting the listener marks this row clickable; initView runs afterwards and may turn
        // that off again.
        view = Utils.findRequiredView(source, R.id.personal_info_number_layout, "field 'personal_info_number_layout' and method 'onViewClicked'");
        target.personal_info_number_layout = Utils.castView(view, R.id.personal_info_number_layout, "field 'personal_info_number_layout'", RelativeLayout.class);
        viewNumberLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button and the remaining rows are click sources only, so no activity field is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_head_layout, "method 'onViewClicked'");
        viewHeadLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_name_layout, "method 'onViewClicked'");
        viewNameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_code_layout, "method 'onViewClicked'");
        viewCodeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_address_layout, "method 'onViewClicked'");
        viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_school_layout, "method 'onViewClicked'");
        viewSchoolLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means later use of these views from the activity fails with a null
        // reference instead of touching detached views.
        target.common_head_title = null;
        target.personal_info_head = null;
        target.personal_info_name = null;
        target.personal_info_number = null;
        target.personal_info_address = null;
        target.personal_info_school = null;
        target.personal_info_code_next = null;
        target.personal_info_number_layout = null;

        // Each listener is removed before its view reference is dropped; the listeners hold the
        // activity as target.
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewNumberLayout.setOnClickListener(null);
        viewNumberLayout = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHeadLayout.setOnClickListener(null);
        viewHeadLayout = null;
        viewNameLayout.setOnClickListener(null);
        viewNameLayout = null;
        viewCodeLayout.setOnClickListener(null);
        viewCodeLayout = null;
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewSchoolLayout.setOnClickListener(null);
        viewSchoolLayout = null;
    }
}
