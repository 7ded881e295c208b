/*
 * Binds the fragment's RecyclerView field to the view with id my_dynamic_list_view in the given
 * layout and clears it again on unbind. The layout must contain that id with a RecyclerView, or
 * the constructor throws. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class MyDynamicSecondFragment_ViewBinding implements Unbinder {
  private MyDynamicSecondFragment target;

  @UiThread
  public MyDynamicSecondFragment_ViewBinding(MyDynamicSecondFragment target, View source) {
    this.target = target;

    target.my_dynamic_list_view = Utils.findRequiredViewAsType(source, R.id.my_dynamic_list_view, "field 'my_dynamic_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_dynamic_list_view = null;
  }
}
