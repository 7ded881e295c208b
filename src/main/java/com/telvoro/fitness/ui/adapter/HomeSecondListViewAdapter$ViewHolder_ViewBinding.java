/*
 * Implements ButterKnife's Unbinder for HomeSecondListViewAdapter.ViewHolder. The constructor
 * finds the title, address, call and more views in the row and assigns them to the holder. unbind
 * nulls those fields and then its own target.
 */
package com.telvoro.fitness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class HomeSecondListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeSecondListViewAdapter.ViewHolder target;

    @UiThread
    public HomeSecondListViewAdapter$ViewHolder_ViewBinding(HomeSecondListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // class; the quoted field name appears in that error.
        target.home_second_list_item_title = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_title, "field 'home_second_list_item_title'", TextView.class);
        target.home_second_list_item_address = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_address, "field 'home_second_list_item_address'", TextView.class);
        target.home_second_list_item_call = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_call, "field 'home_second_list_item_call'", ImageView.class);
        target.home_second_list_item_more = Utils.findRequiredViewAsType(source, R.id.home_second_list_item_more, "field 'home_second_list_item_more'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSecondListViewAdapter.ViewHolder target = this.target;
        // Because target is cleared at the end, a second unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.home_second_list_item_title = null;
        target.home_second_list_item_address = null;
        target.home_second_list_item_call = null;
        target.home_second_list_item_more = null;

        this.target = null;
    }
}
