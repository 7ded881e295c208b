/*
 * Connects a SecondTypeListFragment to its inflated view. The constructor finds the title, the
 * refresh layout and the list by id and writes them into the fragment's fields. Clicks on the back
 * button go to onViewClicked. unbind clears all of this once per binding object.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SecondTypeListFragment_ViewBinding implements Unbinder {
  private SecondTypeListFragment target;

  /**
   * Kept only so unbind can detach the back button's listener; this view is not stored on the
   * fragment.
   */
  private View viewCommonHeadBack;

  @UiThread
  public SecondTypeListFragment_ViewBinding(final SecondTypeListFragment target, View source) {
    this.target = target;

    View view;
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.second_type_refresh = Utils.findRequiredViewAsType(source, R.id.second_type_refresh, "field 'second_type_refresh'", SwipeRefreshLayout.class);
    target.second_type_list = Utils.findRequiredViewAsType(source, R.id.second_type_list, "field 'second_type_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    viewCommonHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondTypeListFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.second_type_refresh = null;
    target.second_type_list = null;

    // The anonymous listener holds the fragment through the final target parameter, so removing it
    // ends that last reference.
    viewCommonHeadBack.setOnClickListener(null);
    viewCommonHeadBack = null;
  }
}
