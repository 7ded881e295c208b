/*
 * Looks up PoiSearchFragment's input EditText and result ListView in the given root view and
 * routes clicks on the back view to onViewClicked. unbind() clears those fields and the listener,
 * and it throws if called twice.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class PoiSearchFragment_ViewBinding implements Unbinder {
  private PoiSearchFragment target;

  private View poiSearchHeadBackView;

  @UiThread
  public PoiSearchFragment_ViewBinding(final PoiSearchFragment target, View source) {
    this.target = target;

    View view;
    target.poi_search_input = Utils.findRequiredViewAsType(source, R.id.poi_search_input, "field 'poi_search_input'", EditText.class);
    target.poi_search_list = Utils.findRequiredViewAsType(source, R.id.poi_search_list, "field 'poi_search_list'", ListView.class);
    // The back view is only a click target, not a field, so it is kept here just for unbind() to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.poi_search_head_back, "method 'onViewClicked'");
    poiSearchHeadBackView = view;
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
    PoiSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poi_search_input = null;
    target.poi_search_list = null;

    poiSearchHeadBackView.setOnClickListener(null);
    poiSearchHeadBackView = null;
  }
}
