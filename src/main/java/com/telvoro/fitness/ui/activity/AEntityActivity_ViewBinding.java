/*
 * Wires AEntityActivity's home_bar field to the matching view and clears that field again on
 * unbind. Binding and unbinding must each run once and in that order, because a second unbind
 * throws.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.next.easynavigation.view.EasyNavigationBar;

public class AEntityActivity_ViewBinding implements Unbinder {
  private AEntityActivity target;

  @UiThread
  public AEntityActivity_ViewBinding(AEntityActivity target) {
    // Uses the activity's decor view as the root, so the lookup finds the view only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AEntityActivity_ViewBinding(AEntityActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EasyNavigationBar.
    target.home_bar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'home_bar'", EasyNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AEntityActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_bar = null;
  }
}
