/*
 * Binding for EntityFragment with no views or listeners to attach: the View constructor passes the
 * view's Context to the Context constructor, and unbind has nothing to clear.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class EntityFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public EntityFragment_ViewBinding(EntityFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public EntityFragment_ViewBinding(EntityFragment target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
