/*
 * Connects the friend-application screen's title text and list to views in its layout, and routes
 * clicks on the header back view to onViewClicked. unbind clears both fields and removes the
 * listener, so the view no longer holds the screen. The back view is stored only so that its
 * listener can be removed.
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

public class FriendsApplyListActivity_ViewBinding implements Unbinder {
  private FriendsApplyListActivity target;

  private View view7f090384;

  @UiThread
  public FriendsApplyListActivity_ViewBinding(FriendsApplyListActivity target) {
    // Uses the window's decor view, which holds the screen's layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsApplyListActivity_ViewBinding(final FriendsApplyListActivity target, View source) {
    this.target = target;

    View view;
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.friends_apply_list_recycle = Utils.findRequiredViewAsType(source, R.id.friends_apply_list_recycle, "field 'friends_apply_list_recycle'", RecyclerView.class);
    // The back view is looked up only for its click and is never assigned to a field of the
    // screen.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    view7f090384 = view;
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
    FriendsApplyListActivity target = this.target;
    // A second unbind call ends here with an exception instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.friends_apply_list_recycle = null;

    view7f090384.setOnClickListener(null);
    view7f090384 = null;
  }
}
