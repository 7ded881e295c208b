/*
 * Links CodeFragment's five display fields to the layout and sends back-button clicks to
 * onViewClicked; unbind clears them again. Only the back button gets a listener, and that view is
 * kept only so unbind can remove it.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class CodeFragment_ViewBinding implements Unbinder {
  private CodeFragment target;

  private View commonHeadBackView;

  @UiThread
  public CodeFragment_ViewBinding(final CodeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.code_head = Utils.findRequiredViewAsType(source, R.id.code_head, "field 'code_head'", RoundImageView.class);
    target.code_name = Utils.findRequiredViewAsType(source, R.id.code_name, "field 'code_name'", TextView.class);
    target.code_address = Utils.findRequiredViewAsType(source, R.id.code_address, "field 'code_address'", TextView.class);
    target.code_img = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'code_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    // Debounced, so a fast double tap runs onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.code_head = null;
    target.code_name = null;
    target.code_address = null;
    target.code_img = null;

    // Removing the listener ends the view's path back to the fragment.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
