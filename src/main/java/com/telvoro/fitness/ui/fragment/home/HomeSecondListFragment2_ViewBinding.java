/*
 * Connects HomeSecondListFragment2's fields to its inflated layout: a pull-to-refresh container, a
 * nested scrolling parent, a banner and its wrapper, a TabLayout with a ViewPager, and a row of
 * six custom tabs. Each custom tab is a clickable LinearLayout holding a TextView and an
 * ImageView. A click on any of the six calls the fragment's onViewClicked with the tapped
 * container. The constructor does every lookup up front, so a layout missing any listed id fails
 * when binding rather than later. unbind nulls each field and detaches the six listeners, and may
 * run only once.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.pullable.PullToRefreshLayout;
import com.telvoro.fitness.view.pullable.PullableNestedScrollingParent2LayoutImpl1;
import com.stx.xhb.xbanner.XBanner;

public class HomeSecondListFragment2_ViewBinding implements Unbinder {
  private HomeSecondListFragment2 target;

  /**
   * One reference per clickable tab container, kept only so unbind can detach its listener. Views
   * without listeners get no such field.
   */
  private View homeSecondList2Tab1View;

  private View homeSecondList2Tab2View;

  private View homeSecondList2Tab3View;

  private View homeSecondList2Tab4View;

  private View homeSecondList2Tab5View;

  private View homeSecondList2Tab6View;

  /**
   * Runs on the UI thread. source is the root view that contains every id looked up below.
   */
  @UiThread
  public HomeSecondListFragment2_ViewBinding(final HomeSecondListFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class. A missing
    // view or a wrong type throws, with the quoted field name in the message.
    target.home_second_list2_refresh = Utils.findRequiredViewAsType(source, R.id.home_second_list2_refresh, "field 'home_second_list2_refresh'", PullToRefreshLayout.class);
    target.home_second_list2_nested = Utils.findRequiredViewAsType(source, R.id.home_second_list2_nested, "field 'home_second_list2_nested'", PullableNestedScrollingParent2LayoutImpl1.class);
    target.home_second_list2_banner_layout = Utils.findRequiredViewAsType(source, R.id.home_second_list2_banner_layout, "field 'home_second_list2_banner_layout'", LinearLayout.class);
    target.home_second_list2_banner = Utils.findRequiredViewAsType(source, R.id.home_second_list2_banner, "field 'home_second_list2_banner'", XBanner.class);
    // The TabLayout and the ViewPager are only stored here; nothing in this class links one to the
    // other.
    target.home_second_list2_tab = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab, "field 'home_second_list2_tab'", TabLayout.class);
    target.home_second_list2_pager = Utils.findRequiredViewAsType(source, R.id.home_second_list2_pager, "field 'home_second_list2_pager'", ViewPager.class);
    target.home_second_list2_tab_layout = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_layout, "field 'home_second_list2_tab_layout'", LinearLayout.class);
    View view;
    // Tab containers are bound in two steps: a plain lookup whose result is kept for the listener,
    // then a cast to LinearLayout for the field. The description names both the field and the
    // method because the view serves both.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab1, "field 'home_second_list2_tab1' and method 'onViewClicked'");
    target.home_second_list2_tab1 = Utils.castView(view, R.id.home_second_list2_tab1, "field 'home_second_list2_tab1'", LinearLayout.class);
    homeSecondList2Tab1View = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. It passes the view to
    // onViewClicked unchanged, so the fragment receives the exact container that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text and icon of tab 1 are bound without listeners, so in this class only the enclosing
    // container reacts to clicks.
    target.home_second_list2_tab_txt1 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt1, "field 'home_second_list2_tab_txt1'", TextView.class);
    target.home_second_list2_tab_img1 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img1, "field 'home_second_list2_tab_img1'", ImageView.class);
    // Tab 2 follows the same container, text and icon pattern as tab 1, with its own ids.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab2, "field 'home_second_list2_tab2' and method 'onViewClicked'");
    target.home_second_list2_tab2 = Utils.castView(view, R.id.home_second_list2_tab2, "field 'home_second_list2_tab2'", LinearLayout.class);
    homeSecondList2Tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_second_list2_tab_txt2 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt2, "field 'home_second_list2_tab_txt2'", TextView.class);
    target.home_second_list2_tab_img2 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img2, "field 'home_second_list2_tab_img2'", ImageView.class);
    // Tab 3 also forwards to the same onViewClicked; the only difference is the id of the tapped
    // container.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab3, "field 'home_second_list2_tab3' and method 'onViewClicked'");
    target.home_second_list2_tab3 = Utils.castView(view, R.id.home_second_list2_tab3, "field 'home_second_list2_tab3'", LinearLayout.class);
    homeSecondList2Tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_second_list2_tab_txt3 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt3, "field 'home_second_list2_tab_txt3'", TextView.class);
    target.home_second_list2_tab_img3 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img3, "field 'home_second_list2_tab_img3'", ImageView.class);
    // Tab 4: the lookup and cast share one View, which is also stored in homeSecondList2Tab4View
    // for unbind.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab4, "field 'home_second_list2_tab4' and method 'onViewClicked'");
    target.home_second_list2_tab4 = Utils.castView(view, R.id.home_second_list2_tab4, "field 'home_second_list2_tab4'", LinearLayout.class);
    homeSecondList2Tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_second_list2_tab_txt4 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt4, "field 'home_second_list2_tab_txt4'", TextView.class);
    target.home_second_list2_tab_img4 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img4, "field 'home_second_list2_tab_img4'", ImageView.class);
    // Tab 5: like the others, a missing container throws here, before its text and icon are looked
    // up.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab5, "field 'home_second_list2_tab5' and method 'onViewClicked'");
    target.home_second_list2_tab5 = Utils.castView(view, R.id.home_second_list2_tab5, "field 'home_second_list2_tab5'", LinearLayout.class);
    homeSecondList2Tab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_second_list2_tab_txt5 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt5, "field 'home_second_list2_tab_txt5'", TextView.class);
    target.home_second_list2_tab_img5 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img5, "field 'home_second_list2_tab_img5'", ImageView.class);
    // Tab 6 is the last clickable container; its stored reference completes the six that unbind
    // relies on.
    view = Utils.findRequiredView(source, R.id.home_second_list2_tab6, "field 'home_second_list2_tab6' and method 'onViewClicked'");
    target.home_second_list2_tab6 = Utils.castView(view, R.id.home_second_list2_tab6, "field 'home_second_list2_tab6'", LinearLayout.class);
    homeSecondList2Tab6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. Once it returns, every field that unbind clears has been set.
    target.home_second_list2_tab_txt6 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_txt6, "field 'home_second_list2_tab_txt6'", TextView.class);
    target.home_second_list2_tab_img6 = Utils.findRequiredViewAsType(source, R.id.home_second_list2_tab_img6, "field 'home_second_list2_tab_img6'", ImageView.class);
  }

  /**
   * Reverses the constructor so that neither this object nor the fragment still references the
   * bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeSecondListFragment2 target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so the binding counts as cleared even if a later step in this
    // method fails.
    this.target = null;

    // Fields are cleared in the same order the constructor bound them.
    target.home_second_list2_refresh = null;
    target.home_second_list2_nested = null;
    target.home_second_list2_banner_layout = null;
    target.home_second_list2_banner = null;
    target.home_second_list2_tab = null;
    target.home_second_list2_pager = null;
    target.home_second_list2_tab_layout = null;
    target.home_second_list2_tab1 = null;
    target.home_second_list2_tab_txt1 = null;
    target.home_second_list2_tab_img1 = null;
    target.home_second_list2_tab2 = null;
    target.home_second_list2_tab_txt2 = null;
    target.home_second_list2_tab_img2 = null;
    target.home_second_list2_tab3 = null;
    target.home_second_list2_tab_txt3 = null;
    target.home_second_list2_tab_img3 = null;
    target.home_second_list2_tab4 = null;
    target.home_second_list2_tab_txt4 = null;
    target.home_second_list2_tab_img4 = null;
    target.home_second_list2_tab5 = null;
    target.home_second_list2_tab_txt5 = null;
    target.home_second_list2_tab_img5 = null;
    target.home_second_list2_tab6 = null;
    target.home_second_list2_tab_txt6 = null;
    target.home_second_list2_tab_img6 = null;

    // Listeners are removed through the stored views, not through the fragment fields nulled
    // above. The stored views are non-null once the constructor has finished.
    homeSecondList2Tab1View.setOnClickListener(null);
    homeSecondList2Tab1View = null;
    homeSecondList2Tab2View.setOnClickListener(null);
    homeSecondList2Tab2View = null;
    homeSecondList2Tab3View.setOnClickListener(null);
    homeSecondList2Tab3View = null;
    homeSecondList2Tab4View.setOnClickListener(null);
    homeSecondList2Tab4View = null;
    homeSecondList2Tab5View.setOnClickListener(null);
    homeSecondList2Tab5View = null;
    homeSecondList2Tab6View.setOnClickListener(null);
    homeSecondList2Tab6View = null;
  }
}
