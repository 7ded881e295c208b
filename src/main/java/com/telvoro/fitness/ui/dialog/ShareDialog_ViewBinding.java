/*
 * Wires the three buttons of a ShareDialog layout (cancel and two share buttons) to the dialog's
 * one onViewClicked handler through debounced listeners. Each view is kept so that unbind can
 * detach its listener later. No fields of the dialog are injected, so unbind only releases the
 * held views.
 */
package com.telvoro.fitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class ShareDialog_ViewBinding implements Unbinder {

    private ShareDialog target;
    private View cancelView;
    private View btn1View;
    private View btn2View;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;
        cancelView = Utils.findRequiredView(source, R.id.dialog_share_btn_cancel, "method 'onViewClicked'");
        // DebouncingOnClickListener passes a tap to doClick only when no other debounced click is
        // already being handled, so a quick double tap reaches onViewClicked once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        btn1View = Utils.findRequiredView(source, R.id.dialog_share_btn1, "method 'onViewClicked'");
        btn1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        btn2View = Utils.findRequiredView(source, R.id.dialog_share_btn2, "method 'onViewClicked'");
        btn2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing each listener drops the anonymous class's reference to the dialog, so the views
        // no longer keep it alive.
        cancelView.setOnClickListener(null);
        cancelView = null;
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
    }
}
