/*
 * Connects a PhotoActivity to its layout. The constructor stores seven views in the activity's
 * fields: the photo view, the pager, the index label, the like area with its icon and count, and
 * the more button. The like area, more and back views each get a debounced listener that forwards
 * the click to onViewClicked. These three clicked views are kept here so that unbind can remove
 * their listeners; unbind clears the fields and references and throws if it is called twice.
 */
package com.telvoro.fitness.ui.activity.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.StrokeTextView;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds the photo viewer's views; the back button, the like area and the more button all go to
 * onViewClicked.
 */
public class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; null after unbind, which is how a repeated unbind is detected.
   */
  private PhotoActivity target;

  private View viewPhotoBack;
  private View viewPhotoCollectionLayout;
  private View viewPhotoMore;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Binds against the whole window through its decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photo_img = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photo_img'", PhotoView.class);
    target.photo_pager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photo_pager'", ViewPager.class);
    target.photo_index = Utils.findRequiredViewAsType(source, R.id.photo_index, "field 'photo_index'", TextView.class);
    // The like area is both a field and a click target, so it is found once as a plain View for
    // the listener and then cast to LinearLayout for the field; castView throws if the type
    // differs.
    view = Utils.findRequiredView(source, R.id.photo_collection_layout, "field 'photo_collection_layout' and method 'onViewClicked'");
    target.photo_collection_layout = Utils.castView(view, R.id.photo_collection_layout, "field 'photo_collection_layout'", LinearLayout.class);
    viewPhotoCollectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_more, "field 'photo_more' and method 'onViewClicked'");
    target.photo_more = Utils.castView(view, R.id.photo_more, "field 'photo_more'", ImageView.class);
    viewPhotoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views only display the like state: they get no listener, and unbind only clears
    // their fields.
    target.photo_collection = Utils.findRequiredViewAsType(source, R.id.photo_collection, "field 'photo_collection'", ImageView.class);
    target.photo_collection_num = Utils.findRequiredViewAsType(source, R.id.photo_collection_num, "field 'photo_collection_num'", StrokeTextView.class);
    // The back view is only a click target, so no field of the activity holds it.
    view = Utils.findRequiredView(source, R.id.photo_back, "method 'onViewClicked'");
    viewPhotoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // The first unbind nulls the target, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_img = null;
    target.photo_pager = null;
    target.photo_index = null;
    target.photo_collection_layout = null;
    target.photo_more = null;
    target.photo_collection = null;
    target.photo_collection_num = null;

    // The listeners capture the activity, so each is removed before its view reference is dropped.
    viewPhotoCollectionLayout.setOnClickListener(null);
    viewPhotoCollectionLayout = null;
    viewPhotoMore.setOnClickListener(null);
    viewPhotoMore = null;
    viewPhotoBack.setOnClickListener(null);
    viewPhotoBack = null;
  }
}
