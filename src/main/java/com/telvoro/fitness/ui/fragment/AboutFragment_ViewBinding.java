/*
 * Connects AboutFragment to its inflated layout. The title and version-number text views are
 * injected into the fragment's fields. The back, check-update and agreement views each get a
 * debounced listener that calls onViewClicked, which switches on the view id. The three views are
 * kept only so unbind can detach their listeners.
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

public class AboutFragment_ViewBinding implements Unbinder {

    private AboutFragment target;
    private View commonHeadBackView;
    private View aboutCheckView;
    private View aboutTxtView;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;
        // Both lookups throw if the id is missing or the view is not a TextView, so initView can
        // set their text right after binding.
        target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class); //标题
        target.about_number = Utils.findRequiredViewAsType(source, R.id.about_number, "field 'about_number'", TextView.class); //版本号

        commonHeadBackView = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
        commonHeadBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        aboutCheckView = Utils.findRequiredView(source, R.id.about_check, "method 'onViewClicked'");
        aboutCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        aboutTxtView = Utils.findRequiredView(source, R.id.about_txt, "method 'onViewClicked'");
        aboutTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_head_title = null;
        target.about_number = null;

        // Detaching each listener drops its hold on the fragment, letting it be collected even
        // while the view hierarchy lives on.
        commonHeadBackView.setOnClickListener(null);
        commonHeadBackView = null;
        aboutCheckView.setOnClickListener(null);
        aboutCheckView = null;
        aboutTxtView.setOnClickListener(null);
        aboutTxtView = null;
    }
}
