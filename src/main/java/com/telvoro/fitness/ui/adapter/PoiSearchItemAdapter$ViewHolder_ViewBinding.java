/*
 * Connects a PoiSearchItemAdapter.ViewHolder to one inflated list row by looking up four views by
 * id and casting them to the holder's field types, and later detaches them. unbind may run only
 * once per binding.
 */
package com.telvoro.fitness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class PoiSearchItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoiSearchItemAdapter.ViewHolder target;

  @UiThread
  public PoiSearchItemAdapter$ViewHolder_ViewBinding(PoiSearchItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row has no view with this id or the
    // view has another type, so the layout and the holder fields must stay in step.
    target.poi_search_item_bg = Utils.findRequiredViewAsType(source, R.id.poi_search_item_bg, "field 'poi_search_item_bg'", RelativeLayout.class);
    target.poi_search_item_distance = Utils.findRequiredViewAsType(source, R.id.poi_search_item_distance, "field 'poi_search_item_distance'", TextView.class);
    target.poi_search_item_title = Utils.findRequiredViewAsType(source, R.id.poi_search_item_title, "field 'poi_search_item_title'", TextView.class);
    target.poi_search_item_address = Utils.findRequiredViewAsType(source, R.id.poi_search_item_address, "field 'poi_search_item_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchItemAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poi_search_item_bg = null;
    target.poi_search_item_distance = null;
    target.poi_search_item_title = null;
    target.poi_search_item_address = null;
  }
}
