/*
 * Finds the one RecyclerView HomeSecondListFragment3 needs in its inflated layout and writes it
 * into the fragment's field. unbind clears that field, and a second call throws.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class HomeSecondListFragment3_ViewBinding implements Unbinder {
  private HomeSecondListFragment3 target;

  @UiThread
  public HomeSecondListFragment3_ViewBinding(HomeSecondListFragment3 target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView, so a missing list
    // fails at bind time rather than later.
    target.home_second_list3_recycle = Utils.findRequiredViewAsType(source, R.id.home_second_list3_recycle, "field 'home_second_list3_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSecondListFragment3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_second_list3_recycle = null;
  }
}
