/*
 * Wires SecondAddTagFragment's views for ButterKnife. The constructor finds the title and the tag
 * container and stores them on the fragment. It sends clicks on both the back and submit views to
 * the single onViewClicked, which switches on the view id. unbind clears the fields and both
 * listeners, and may run only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

public class SecondAddTagFragment_ViewBinding implements Unbinder {
    private SecondAddTagFragment target;

    /**
     * Both clickable views are kept so that unbind can detach the listeners it set on them.
     */
    private View commonHeadBackView;
    private View secondAddTagSubmitView;

    @UiThread
    public SecondAddTagFragment_ViewBinding(final SecondAddTagFragment target, View source) {
        this.target = target;

        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
        target.second_add_tag_list = Utils.findRequiredViewAsType(source, R.id.second_add_tag_list, "field 'second_add_tag_list'", TagContainerLayout.class);
        commonHeadBackView = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap on back or submit acts once.
        commonHeadBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        secondAddTagSubmitView = Utils.findRequiredView(source, R.id.second_add_tag_submit, "method 'onViewClicked'");
        secondAddTagSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondAddTagFragment target = this.target;
        // target is cleared before the views are released, so a second unbind throws here instead
        // of touching views that were already let go.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.second_add_tag_list = null;

        // Each listener is removed before its reference is dropped, so later taps on these views
        // no longer reach the fragment.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        secondAddTagSubmitView.setOnClickListener(null);
        secondAddTagSubmitView = null;
    }
}
