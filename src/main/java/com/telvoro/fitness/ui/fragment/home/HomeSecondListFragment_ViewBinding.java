/*
 * Finds the swipe-refresh layout and the RecyclerView that HomeSecondListFragment uses and writes
 * them into its fields. unbind clears both fields and throws if called a second time.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class HomeSecondListFragment_ViewBinding implements Unbinder {
  private HomeSecondListFragment target;

  @UiThread
  public HomeSecondListFragment_ViewBinding(HomeSecondListFragment target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or has the wrong type, so a layout mismatch
    // surfaces as soon as the fragment binds.
    target.home_second_list_refresh = Utils.findRequiredViewAsType(source, R.id.home_second_list_refresh, "field 'home_second_list_refresh'", SwipeRefreshLayout.class);
    target.home_second_recycle = Utils.findRequiredViewAsType(source, R.id.home_second_recycle, "field 'home_second_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSecondListFragment target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_second_list_refresh = null;
    target.home_second_recycle = null;
  }
}
