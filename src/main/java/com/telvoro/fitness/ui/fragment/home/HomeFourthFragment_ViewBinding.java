/*
 * Connects HomeFourthFragment's view fields to views in its inflated layout and routes clicks on
 * three of them to the fragment's onViewClicked. The constructor looks up each required id in
 * source and casts it to the field's type. For the clickable views it also keeps the view in a
 * private field, so unbind can detach the listener later. unbind nulls every fragment field and
 * listener and clears target, so it can run once after construction; a second call throws.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class HomeFourthFragment_ViewBinding implements Unbinder {
  private HomeFourthFragment target;

  /**
   * Held apart from the fragment's own field because unbind nulls that field first and still needs
   * the view to remove its listener.
   */
  private View viewHomeFourthHead;

  private View viewHomeFourthAdd;

  private View viewHomeFourthMessageBg;

  @UiThread
  public HomeFourthFragment_ViewBinding(final HomeFourthFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id fails with a message
    // that says which binding needed it.
    view = Utils.findRequiredView(source, R.id.home_fourth_head, "field 'home_fourth_head' and method 'onViewClicked'");
    target.home_fourth_head = Utils.castView(view, R.id.home_fourth_head, "field 'home_fourth_head'", RoundImageView.class);
    viewHomeFourthHead = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fourth_add, "field 'home_fourth_add' and method 'onViewClicked'");
    target.home_fourth_add = Utils.castView(view, R.id.home_fourth_add, "field 'home_fourth_add'", TextView.class);
    viewHomeFourthAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The tab strip and pager get no listener, so they are bound directly as typed views and no
    // reference is kept for unbind.
    target.home_fourth_tab = Utils.findRequiredViewAsType(source, R.id.home_fourth_tab, "field 'home_fourth_tab'", CustomizationTab.class);
    target.home_fourth_page = Utils.findRequiredViewAsType(source, R.id.home_fourth_page, "field 'home_fourth_page'", NoneScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_fourth_message_bg, "field 'home_fourth_message_bg' and method 'onViewClicked'");
    target.home_fourth_message_bg = Utils.castView(view, R.id.home_fourth_message_bg, "field 'home_fourth_message_bg'", LinearLayout.class);
    viewHomeFourthMessageBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.home_fourth_message_head = Utils.findRequiredViewAsType(source, R.id.home_fourth_message_head, "field 'home_fourth_message_head'", RoundImageView.class);
    target.home_fourth_message_num = Utils.findRequiredViewAsType(source, R.id.home_fourth_message_num, "field 'home_fourth_message_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFourthFragment target = this.target;
    // A null target means unbind already ran, and failing here stops a second call from touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_fourth_head = null;
    target.home_fourth_add = null;
    target.home_fourth_tab = null;
    target.home_fourth_page = null;
    target.home_fourth_message_bg = null;
    target.home_fourth_message_head = null;
    target.home_fourth_message_num = null;

    viewHomeFourthHead.setOnClickListener(null);
    viewHomeFourthHead = null;
    viewHomeFourthAdd.setOnClickListener(null);
    viewHomeFourthAdd = null;
    viewHomeFourthMessageBg.setOnClickListener(null);
    viewHomeFourthMessageBg = null;
  }
}
