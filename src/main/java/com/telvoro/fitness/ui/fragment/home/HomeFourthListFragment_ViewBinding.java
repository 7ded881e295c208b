/*
 * Binds HomeFourthListFragment's refresh layout and list to views in its layout. unbind clears
 * both fields once, and a second unbind throws because target is already null.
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

public class HomeFourthListFragment_ViewBinding implements Unbinder {
  private HomeFourthListFragment target;

  @UiThread
  public HomeFourthListFragment_ViewBinding(HomeFourthListFragment target, View source) {
    this.target = target;

    // Each lookup fails with the field's name in its message if the id is missing or the view has
    // another type.
    target.home_fourth_refresh = Utils.findRequiredViewAsType(source, R.id.home_fourth_refresh, "field 'home_fourth_refresh'", SwipeRefreshLayout.class);
    target.home_fourth_list = Utils.findRequiredViewAsType(source, R.id.home_fourth_list, "field 'home_fourth_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFourthListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_fourth_refresh = null;
    target.home_fourth_list = null;
  }
}
