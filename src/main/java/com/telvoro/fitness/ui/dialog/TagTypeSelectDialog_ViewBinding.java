/*
 * Binds TagTypeSelectDialog to its layout. It injects the tag container into the dialog's field
 * and sends clicks on the backdrop and the cancel view to onViewClicked, which dismisses for
 * either. unbind may be called once, after which the field is null and both views have no
 * listener.
 */
package com.telvoro.fitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

public class TagTypeSelectDialog_ViewBinding implements Unbinder {

    private TagTypeSelectDialog target;
    private View bgView;
    private View cancelView;

    @UiThread
    public TagTypeSelectDialog_ViewBinding(TagTypeSelectDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the view is missing or is not a
        // TagContainerLayout, so initView, which runs right after binding, can use the field
        // directly.
        target.tag_type_select_tag = Utils.findRequiredViewAsType(source, R.id.tag_type_select_tag, "field 'tag_type_select_tag'", TagContainerLayout.class); //标签

        bgView = Utils.findRequiredView(source, R.id.tag_type_select_bg, "method 'onViewClicked'");
        bgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.tag_type_select_cancel, "method 'onViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        TagTypeSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's field is null, so its code must not touch the tags once unbound.
        target.tag_type_select_tag = null;


        this.bgView.setOnClickListener(null);
        this.bgView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
