/*
 * Looks up SelectTagFragment's header input, confirm button and tag list in the given root view.
 * Clicks on the confirm button and on the back view both go to onViewClicked, which tells them
 * apart by id. unbind() nulls the fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SelectTagFragment_ViewBinding implements Unbinder {
  private SelectTagFragment target;

  private View commonHeadBackView;

  private View commonHeadBtnView;

  @UiThread
  public SelectTagFragment_ViewBinding(final SelectTagFragment target, View source) {
    this.target = target;

    View view;
    target.common_head_input = Utils.findRequiredViewAsType(source, R.id.common_head_input, "field 'common_head_input'", EditText.class);
    // The confirm button is both a field and a click target. It is found once as a plain View,
    // then cast for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.common_head_btn, "field 'common_head_btn' and method 'onViewClicked'");
    target.common_head_btn = Utils.castView(view, R.id.common_head_btn, "field 'common_head_btn'", TextView.class);
    commonHeadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.select_tag_list = Utils.findRequiredViewAsType(source, R.id.select_tag_list, "field 'select_tag_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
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
    SelectTagFragment target = this.target;
    // target is read and cleared before anything else, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_input = null;
    target.common_head_btn = null;
    target.select_tag_list = null;

    commonHeadBtnView.setOnClickListener(null);
    commonHeadBtnView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
