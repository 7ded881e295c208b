/*
 * Finds and casts the views HomeThirdFragment uses and writes them into its fields. It wires the
 * head image, add text and message bar so that each click goes to the fragment's onViewClicked.
 * The three clickable views are kept in fields so that unbind can detach their listeners along
 * with clearing the fragment's fields; a second unbind throws.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.RoundImageView;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;

public class HomeThirdFragment_ViewBinding implements Unbinder {
  private HomeThirdFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  private View homeThirdHeadView;

  private View homeThirdAddView;

  private View homeThirdMessageBgView;

  @UiThread
  public HomeThirdFragment_ViewBinding(final HomeThirdFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, used for both the field cast and the click listener, then kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.home_third_head, "field 'home_third_head' and method 'onViewClicked'");
    target.home_third_head = Utils.castView(view, R.id.home_third_head, "field 'home_third_head'", RoundImageView.class);
    homeThirdHeadView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and cast in one step and are not kept here.
    target.home_third_tab = Utils.findRequiredViewAsType(source, R.id.home_third_tab, "field 'home_third_tab'", CustomizationTab.class);
    target.home_third_page = Utils.findRequiredViewAsType(source, R.id.home_third_page, "field 'home_third_page'", NoneScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_third_add, "field 'home_third_add' and method 'onViewClicked'");
    target.home_third_add = Utils.castView(view, R.id.home_third_add, "field 'home_third_add'", TextView.class);
    homeThirdAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_third_message_bg, "field 'home_third_message_bg' and method 'onViewClicked'");
    target.home_third_message_bg = Utils.castView(view, R.id.home_third_message_bg, "field 'home_third_message_bg'", LinearLayout.class);
    homeThirdMessageBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_third_message_head = Utils.findRequiredViewAsType(source, R.id.home_third_message_head, "field 'home_third_message_head'", RoundImageView.class);
    target.home_third_message_num = Utils.findRequiredViewAsType(source, R.id.home_third_message_num, "field 'home_third_message_num'", TextView.class);
    target.home_third_tab_list = Utils.findRequiredViewAsType(source, R.id.home_third_tab_list, "field 'home_third_tab_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThirdFragment target = this.target;
    // Fails if bindings were already cleared, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_third_head = null;
    target.home_third_tab = null;
    target.home_third_page = null;
    target.home_third_add = null;
    target.home_third_message_bg = null;
    target.home_third_message_head = null;
    target.home_third_message_num = null;
    target.home_third_tab_list = null;

    // Removing the listeners stops a click on a still-attached view from calling onViewClicked
    // after the fragment's fields are null.
    homeThirdHeadView.setOnClickListener(null);
    homeThirdHeadView = null;
    homeThirdAddView.setOnClickListener(null);
    homeThirdAddView = null;
    homeThirdMessageBgView.setOnClickListener(null);
    homeThirdMessageBgView = null;
  }
}
