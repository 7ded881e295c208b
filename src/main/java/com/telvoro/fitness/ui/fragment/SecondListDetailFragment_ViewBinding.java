/*
 * Connects SecondListDetailFragment to its inflated layout. The constructor looks up each
 * annotated view by id, checks its type, stores it in the fragment's field, and attaches debounced
 * listeners that send clicks on four views to onViewClicked. Those four views are also kept here
 * so that unbind can detach their listeners. unbind nulls the fragment's view fields and works
 * only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;
import com.stx.xhb.xbanner.XBanner;

public class SecondListDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private SecondListDetailFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View addressView;
  private View backView;
  private View moreView;
  private View callView;

  @UiThread
  public SecondListDetailFragment_ViewBinding(final SecondListDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.second_list_detail_head = Utils.findRequiredViewAsType(source, R.id.second_list_detail_head, "field 'second_list_detail_head'", RoundImageView.class);
    target.second_list_detail_name = Utils.findRequiredViewAsType(source, R.id.second_list_detail_name, "field 'second_list_detail_name'", TextView.class);
    target.second_list_detail_time = Utils.findRequiredViewAsType(source, R.id.second_list_detail_time, "field 'second_list_detail_time'", TextView.class);
    target.second_list_detail_banner = Utils.findRequiredViewAsType(source, R.id.second_list_detail_banner, "field 'second_list_detail_banner'", XBanner.class);
    target.second_list_detail_title = Utils.findRequiredViewAsType(source, R.id.second_list_detail_title, "field 'second_list_detail_title'", TextView.class);
    target.second_list_detail_tag = Utils.findRequiredViewAsType(source, R.id.second_list_detail_tag, "field 'second_list_detail_tag'", RecyclerView.class);
    target.second_list_detail_content = Utils.findRequiredViewAsType(source, R.id.second_list_detail_content, "field 'second_list_detail_content'", TextView.class);
    // The address view is both a field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.second_list_detail_address, "field 'second_list_detail_address' and method 'onViewClicked'");
    target.second_list_detail_address = Utils.castView(view, R.id.second_list_detail_address, "field 'second_list_detail_address'", TextView.class);
    addressView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.second_list_detail_head_list_title = Utils.findRequiredViewAsType(source, R.id.second_list_detail_head_list_title, "field 'second_list_detail_head_list_title'", TextView.class);
    target.second_list_detail_head_list = Utils.findRequiredViewAsType(source, R.id.second_list_detail_head_list, "field 'second_list_detail_head_list'", RecyclerView.class);
    // The back, more and call views are click targets only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.second_list_detail_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_list_detail_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_list_detail_call, "method 'onViewClicked'");
    callView = view;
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
    SecondListDetailFragment target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later call to unbind fails fast.
    this.target = null;

    target.second_list_detail_head = null;
    target.second_list_detail_name = null;
    target.second_list_detail_time = null;
    target.second_list_detail_banner = null;
    target.second_list_detail_title = null;
    target.second_list_detail_tag = null;
    target.second_list_detail_content = null;
    target.second_list_detail_address = null;
    target.second_list_detail_head_list_title = null;
    target.second_list_detail_head_list = null;

    // Detaching the listeners means the views no longer hold references back to the fragment
    // through them.
    addressView.setOnClickListener(null);
    addressView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
