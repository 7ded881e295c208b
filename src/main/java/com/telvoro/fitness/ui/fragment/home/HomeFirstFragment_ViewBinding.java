/*
 * Connects a HomeFirstFragment to its inflated view. Six views are found by id and written into
 * the fragment's fields. Clicks on the photo button go to onViewClicked through a listener that
 * drops rapid repeat clicks. unbind clears those fields and that listener, and calling it a second
 * time throws.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;
import com.telvoro.fitness.view.pullable.PullToRefreshLayout;
import com.telvoro.fitness.view.pullable.PullableNestedScrollingParent2LayoutImpl1;

public class HomeFirstFragment_ViewBinding implements Unbinder {
  private HomeFirstFragment target;

  /**
   * Kept only so unbind can detach the photo button's listener.
   */
  private View viewHomeFirstPhoto;

  @UiThread
  public HomeFirstFragment_ViewBinding(final HomeFirstFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view is not of the named class,
    // and the quoted text names the field in that error. Once the constructor returns, every bound
    // field is therefore non-null.
    target.home_first_refresh = Utils.findRequiredViewAsType(source, R.id.home_first_refresh, "field 'home_first_refresh'", PullToRefreshLayout.class);
    target.home_first_nested = Utils.findRequiredViewAsType(source, R.id.home_first_nested, "field 'home_first_nested'", PullableNestedScrollingParent2LayoutImpl1.class);
    target.home_first_head_layout = Utils.findRequiredViewAsType(source, R.id.home_first_head_layout, "field 'home_first_head_layout'", RelativeLayout.class);
    // The top view is bound as a plain View, so no class check is made for it.
    target.home_first_top_view = Utils.findRequiredView(source, R.id.home_first_top_view, "field 'home_first_top_view'");
    target.home_first_tab = Utils.findRequiredViewAsType(source, R.id.home_first_tab, "field 'home_first_tab'", CustomizationTab.class);
    target.home_first_page = Utils.findRequiredViewAsType(source, R.id.home_first_page, "field 'home_first_page'", NoneScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_first_photo, "method 'onViewClicked'");
    viewHomeFirstPhoto = view;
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
    HomeFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_first_refresh = null;
    target.home_first_nested = null;
    target.home_first_head_layout = null;
    target.home_first_top_view = null;
    target.home_first_tab = null;
    target.home_first_page = null;

    // The listener still holds the fragment through the final target parameter, so clearing it
    // drops that reference even though this.target is already null.
    viewHomeFirstPhoto.setOnClickListener(null);
    viewHomeFirstPhoto = null;
  }
}
