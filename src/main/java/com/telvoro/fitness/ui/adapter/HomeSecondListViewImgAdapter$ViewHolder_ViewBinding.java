/*
 * Implements ButterKnife's Unbinder for HomeSecondListViewImgAdapter.ViewHolder. The constructor
 * finds the picture view, the like icon and the count label in the row and assigns them to the
 * holder. unbind nulls those fields and then its own target, so it can succeed only once.
 */
package com.telvoro.fitness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.StrokeTextView;

public class HomeSecondListViewImgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeSecondListViewImgAdapter.ViewHolder target;

    @UiThread
    public HomeSecondListViewImgAdapter$ViewHolder_ViewBinding(HomeSecondListViewImgAdapter.ViewHolder target, View source) {
        this.target = target;

        target.second_list_img_view = Utils.findRequiredViewAsType(source, R.id.second_list_img_view, "field 'second_list_img_view'", ImageView.class);
        target.second_list_img_collection = Utils.findRequiredViewAsType(source, R.id.second_list_img_collection, "field 'second_list_img_collection'", ImageView.class);
        // The count view must be a StrokeTextView in the layout; any other class fails the typed
        // lookup with an error naming this field.
        target.second_list_img_collection_num = Utils.findRequiredViewAsType(source, R.id.second_list_img_collection_num, "field 'second_list_img_collection_num'", StrokeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSecondListViewImgAdapter.ViewHolder target = this.target;
        // A repeated unbind throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.second_list_img_view = null;
        target.second_list_img_collection = null;
        target.second_list_img_collection_num = null;

        this.target = null;
    }
}
