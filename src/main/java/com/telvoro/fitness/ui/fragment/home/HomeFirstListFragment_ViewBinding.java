package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

/**
 * Binds home_list to HomeFirstListFragment on construction. unbind clears it again.
 */
public class HomeFirstListFragment_ViewBinding implements Unbinder {
  private HomeFirstListFragment target;

  @UiThread
  public HomeFirstListFragment_ViewBinding(HomeFirstListFragment target, View source) {
    this.target = target;

    // Fails at bind time if home_list is absent or is not a RecyclerView.
    target.home_list = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'home_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFirstListFragment target = this.target;
    // The target is nulled before the field is cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_list = null;
  }
}
