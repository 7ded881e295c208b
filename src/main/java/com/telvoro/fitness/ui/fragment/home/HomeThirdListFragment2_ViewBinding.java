/*
 * Binds HomeThirdListFragment2's refresh-layout and list fields to the views with ids
 * home_third_refresh and home_third_list in the inflated layout, and unbind sets both fields to
 * null again. Each lookup fails if the view is missing or of another type. A second unbind throws
 * IllegalStateException, because the first one sets target to null.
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

public class HomeThirdListFragment2_ViewBinding implements Unbinder {
  private HomeThirdListFragment2 target;

  @UiThread
  public HomeThirdListFragment2_ViewBinding(HomeThirdListFragment2 target, View source) {
    this.target = target;

    target.home_third_refresh = Utils.findRequiredViewAsType(source, R.id.home_third_refresh, "field 'home_third_refresh'", SwipeRefreshLayout.class);
    target.home_third_list = Utils.findRequiredViewAsType(source, R.id.home_third_list, "field 'home_third_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThirdListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_third_refresh = null;
    target.home_third_list = null;
  }
}
