/*
 * Shows a draggable grid of image slots from a list of strings, where an empty string stands for
 * the add button and any other string is loaded as an image with Glide. Each slot's height is the
 * width reported by MyApplication divided by itemNumber.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;

import java.util.ArrayList;

public class SecondAddImgItemAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {


    /**
     * Number of slots per width used to derive the height; defaults to 3 and must not be 0, or
     * convert divides by zero.
     */
    private int itemNumber = 3;

    public SecondAddImgItemAdapter(ArrayList<String> data) {
        super(R.layout.adapter_second_add_img_item, data);
    }

    public SecondAddImgItemAdapter(ArrayList<String> data, int itemNumber) {
        super(R.layout.adapter_second_add_img_item, data);
        this.itemNumber = itemNumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // For example, a width of 1080 with itemNumber 3 gives slots 360 px high, while the slot
        // width stays MATCH_PARENT.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplication.getInstance().getWidth() / itemNumber);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        helper.getView(R.id.second_add_imt_item_bg).setLayoutParams(layoutParams);
        // An empty item shows the add icon; any other item shows default_error while loading or if
        // loading fails, and the loaded image is centre-cropped into the slot.
        if (Common.isEmpty(item)) {
            helper.setImageResource(R.id.second_add_img_item_img, R.drawable.add_images_icon);
        } else {
            Glide.with(mContext)
                    .load(item)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.second_add_img_item_img));
        }
    }
}
