/*
 * Binds the fragment's RecyclerView field from the inflated view by its id, failing if that view
 * is absent. unbind clears both the field and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class MyDynamicFirstFragment_ViewBinding implements Unbinder {
  private MyDynamicFirstFragment target;

  @UiThread
  public MyDynamicFirstFragment_ViewBinding(MyDynamicFirstFragment target, View source) {
    this.target = target;

    target.my_dynamic_list_view = Utils.findRequiredViewAsType(source, R.id.my_dynamic_list_view, "field 'my_dynamic_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_dynamic_list_view = null;
  }
}
