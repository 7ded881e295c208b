package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

/**
 * Binds home_list to HomeFirstListFragment2 on construction. unbind clears the field again.
 */
public class HomeFirstListFragment2_ViewBinding implements Unbinder {
  private HomeFirstListFragment2 target;

  @UiThread
  public HomeFirstListFragment2_ViewBinding(HomeFirstListFragment2 target, View source) {
    this.target = target;

    // Throws if the layout has no home_list view or if that view is not a RecyclerView.
    target.home_list = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'home_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFirstListFragment2 target = this.target;
    // Unbinding is one-shot: the target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_list = null;
  }
}
