/*
 * Holds the view wiring that ButterKnife.bind(this, view) applies to BottomPopViewDialog. The
 * constructor assigns each bound field from the inflated layout and attaches click handlers to the
 * backdrop and cancel views; unbind reverses all of it. Each lookup requires the view to exist
 * with the stated type, and the string argument names the field or method in the error raised when
 * it does not.
 */
package com.telvoro.fitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

public class BottomPopViewDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private BottomPopViewDialog target;

  /**
   * Kept only so that unbind can remove the click listener attached to it; cancelView below serves
   * the same purpose.
   */
  private View bgView;

  private View cancelView;

  @UiThread
  public BottomPopViewDialog_ViewBinding(BottomPopViewDialog target, View source) {
    this.target = target;

    // Reused as a temporary holder for each click-target lookup.
    View view;
    // Required lookups fail when the dialog view is created and bound, not later at first use.
    target.bottom_pop_view_list = Utils.findRequiredViewAsType(source, R.id.bottom_pop_view_list, "field 'bottom_pop_view_list'", ListView.class);
    target.bottom_pop_view_point = Utils.findRequiredViewAsType(source, R.id.bottom_pop_view_point, "field 'bottom_pop_view_point'", LinearLayout.class);
    target.home_second_list_item_title = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_title, "field 'home_second_list_item_title'", TextView.class);
    target.home_second_list_item_tag = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_tag, "field 'home_second_list_item_tag'", TagContainerLayout.class);
    target.home_second_list_item_img_layout = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_img_layout, "field 'home_second_list_item_img_layout'", LinearLayout.class);
    target.home_second_list_item_img1 = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_img1, "field 'home_second_list_item_img1'", ImageView.class);
    target.home_second_list_item_img2 = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_img2, "field 'home_second_list_item_img2'", ImageView.class);
    target.home_second_list_item_img_layout3 = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_img_layout3, "field 'home_second_list_item_img_layout3'", RelativeLayout.class);
    target.home_second_list_item_img3 = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_img3, "field 'home_second_list_item_img3'", ImageView.class);
    target.home_second_list_item_txt = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_txt, "field 'home_second_list_item_txt'", TextView.class);
    target.home_second_list_item_address = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_address, "field 'home_second_list_item_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_pop_view_bg, "method 'onViewClicked'");
    bgView = view;
    // The debouncing listener ignores a repeat click that comes before the main thread re-enables
    // it, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_pop_view_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    BottomPopViewDialog target = this.target;
    // A second unbind call fails here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.bottom_pop_view_list = null;
    target.bottom_pop_view_point = null;
    target.home_second_list_item_title = null;
    target.home_second_list_item_tag = null;
    target.home_second_list_item_img_layout = null;
    target.home_second_list_item_img1 = null;
    target.home_second_list_item_img2 = null;
    target.home_second_list_item_img_layout3 = null;
    target.home_second_list_item_img3 = null;
    target.home_second_list_item_txt = null;
    target.home_second_list_item_address = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    bgView.setOnClickListener(null);
    bgView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
