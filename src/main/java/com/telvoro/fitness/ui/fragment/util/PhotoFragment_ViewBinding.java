/*
 * Looks up PhotoFragment's PhotoView and ViewPager in the given root view and stores them in the
 * fragment's fields. It also sends clicks on the back view to onViewClicked. unbind() undoes all
 * of this and may run only once per binding.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  private View photoBackView;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    target.photo_img = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photo_img'", PhotoView.class);
    target.photo_pager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photo_pager'", ViewPager.class);
    // The back view only gets a listener and no field, so its reference is kept here solely for
    // unbind() to detach it.
    view = Utils.findRequiredView(source, R.id.photo_back, "method 'onViewClicked'");
    photoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_img = null;
    target.photo_pager = null;

    photoBackView.setOnClickListener(null);
    photoBackView = null;
  }
}
