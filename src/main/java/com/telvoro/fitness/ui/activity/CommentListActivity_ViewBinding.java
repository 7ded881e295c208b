/*
 * Connects a comment-list screen's fields and click handlers to the views in its layout. The
 * constructor looks up five views by id, casts them to the field types and stores them in the
 * screen's fields. It also routes clicks on three views (the head image, the back view and the
 * input button) to the single onViewClicked method. unbind reverses both steps so the screen can
 * release its views.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view7f090054;

  private View view7f09037b;

  private View view7f090080;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Searches the window's decor view, so the screen's layout must already be set; otherwise the
    // required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // The head image serves both as a field and as a click source, so one lookup feeds both. The
    // description string appears in the error Butter Knife raises if the id is missing.
    view = Utils.findRequiredView(source, R.id.comment_list_head, "field 'comment_list_head' and method 'onViewClicked'");
    target.comment_list_head = Utils.castView(view, R.id.comment_list_head, "field 'comment_list_head'", RoundImageView.class);
    view7f090054 = view;
    // Every listener here captures target, and the debouncing base filters rapid repeat clicks
    // before forwarding them. The receiving method tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.comment_list__name = Utils.findRequiredViewAsType(source, R.id.comment_list__name, "field 'comment_list__name'", TextView.class);
    target.comment_list_time = Utils.findRequiredViewAsType(source, R.id.comment_list_time, "field 'comment_list_time'", TextView.class);
    target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
    target.comment_list_bottom_view = Utils.findRequiredView(source, R.id.comment_list_bottom_view, "field 'comment_list_bottom_view'");
    view = Utils.findRequiredView(source, R.id.comment_list_back, "method 'onViewClicked'");
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_list_input_btn, "method 'onViewClicked'");
    view7f090080 = view;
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
    // Reading target into a local first lets a second unbind call fail fast with an exception. The
    // fields are still cleared through the local after the member is set to null.
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_list_head = null;
    target.comment_list__name = null;
    target.comment_list_time = null;
    target.comment_list = null;
    target.comment_list_bottom_view = null;

    // Removing the listeners drops their captured reference to the screen, not only the binding's
    // reference to the view.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
