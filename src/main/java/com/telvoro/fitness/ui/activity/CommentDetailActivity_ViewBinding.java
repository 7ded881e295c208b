/*
 * Connects CommentDetailActivity to its layout. The constructor looks up four views into the
 * activity's fields and attaches click listeners to the back button and the input layout, both
 * routed to onViewClicked. unbind clears those fields and listeners, and can run only once.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private CommentDetailActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View commentDetailBackView;

  private View commentDetailInputLayoutView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // The window's decor view is the root used for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing from the
    // layout.
    target.comment_detail_list = Utils.findRequiredViewAsType(source, R.id.comment_detail_list, "field 'comment_detail_list'", RecyclerView.class);
    target.comment_detail_input = Utils.findRequiredViewAsType(source, R.id.comment_detail_input, "field 'comment_detail_input'", TextView.class);
    target.comment_detail_bottom_view = Utils.findRequiredView(source, R.id.comment_detail_bottom_view, "field 'comment_detail_bottom_view'");
    target.comment_detail_bottom_layout = Utils.findRequiredViewAsType(source, R.id.comment_detail_bottom_layout, "field 'comment_detail_bottom_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_detail_back, "method 'onViewClicked'");
    commentDetailBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_detail_input_layout, "method 'onViewClicked'");
    commentDetailInputLayoutView = view;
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
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_detail_list = null;
    target.comment_detail_input = null;
    target.comment_detail_bottom_view = null;
    target.comment_detail_bottom_layout = null;

    commentDetailBackView.setOnClickListener(null);
    commentDetailBackView = null;
    commentDetailInputLayoutView.setOnClickListener(null);
    commentDetailInputLayoutView = null;
  }
}
