/*
 * Connects a FeedBackFragment to its inflated view. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the fragment. It also attaches debouncing
 * click listeners that send the header button and back control to onViewClicked. The two clickable
 * views are kept here so that unbind can detach their listeners after it clears the fragment's
 * fields.
 */
package com.telvoro.fitness.ui.fragment;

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

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View headBtnView;

  private View headBackView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    View view;
    // common_head_btn is both a field and a click source, so it is found once and then cast. The
    // description string names both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.common_head_btn, "field 'common_head_btn' and method 'onViewClicked'");
    target.common_head_btn = Utils.castView(view, R.id.common_head_btn, "field 'common_head_btn'", TextView.class);
    headBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.feedback_photo = Utils.findRequiredViewAsType(source, R.id.feedback_photo, "field 'feedback_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // target also serves as the bound flag: a second unbind throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.common_head_btn = null;
    target.feedback_content = null;
    target.feedback_photo = null;

    headBtnView.setOnClickListener(null);
    headBtnView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
