/*
 * Binds HomeSecondFragment's view fields to its inflated layout and routes clicks on the region
 * label and the add button to the fragment's onViewClicked. The constructor does every lookup and
 * sets both listeners. unbind reverses this once: it clears the fragment's fields and removes both
 * listeners, so the views no longer call into the fragment.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;

public class HomeSecondFragment_ViewBinding implements Unbinder {
  private HomeSecondFragment target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View homeSecondRegionView;

  /**
   * The add button has no field on the fragment; this reference exists only for its listener.
   */
  private View homeSecondAddView;

  @UiThread
  public HomeSecondFragment_ViewBinding(final HomeSecondFragment target, View source) {
    this.target = target;

    target.home_second_tab = Utils.findRequiredViewAsType(source, R.id.home_second_tab, "field 'home_second_tab'", CustomizationTab.class);
    target.home_second_page = Utils.findRequiredViewAsType(source, R.id.home_second_page, "field 'home_second_page'", NoneScrollViewPager.class);
    View view;
    // Looked up once as a plain View because the same view becomes a TextView field and also gets
    // a listener. If the view is missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.home_second_region, "field 'home_second_region' and method 'onViewClicked'");
    target.home_second_region = Utils.castView(view, R.id.home_second_region, "field 'home_second_region'", TextView.class);
    homeSecondRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_second_add, "method 'onViewClicked'");
    homeSecondAddView = view;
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
    HomeSecondFragment target = this.target;
    // target is nulled on the first call, so any later call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_second_tab = null;
    target.home_second_page = null;
    target.home_second_region = null;

    homeSecondRegionView.setOnClickListener(null);
    homeSecondRegionView = null;
    homeSecondAddView.setOnClickListener(null);
    homeSecondAddView = null;
  }
}
