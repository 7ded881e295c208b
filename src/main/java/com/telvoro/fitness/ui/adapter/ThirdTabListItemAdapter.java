/*
 * Renders tab titles as rows, and each ThirdTabModel's getIsSelect flag decides the style. A
 * selected tab shows its indicator image and draws its title bold in black at getTextSize2 sp. An
 * unselected tab hides the image and draws its title normal in #666666 at getTextSize1 sp.
 */
package com.telvoro.fitness.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.ThirdTabModel;

import java.util.List;

public class ThirdTabListItemAdapter extends BaseQuickAdapter<ThirdTabModel, BaseViewHolder> {
    public ThirdTabListItemAdapter(List<ThirdTabModel> data) {
        super(R.layout.adapter_third_tab_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ThirdTabModel thirdTabModel) {
        baseViewHolder.setText(R.id.third_tab_list_item_txt, thirdTabModel.getTitle());
        // Both branches set visibility, size, color and typeface. Row views are reused, so any
        // style left by a previously selected tab would otherwise carry over.
        if (thirdTabModel.getIsSelect()) {
            baseViewHolder.getView(R.id.third_tab_list_item_img).setVisibility(View.VISIBLE);
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTextSize(TypedValue.COMPLEX_UNIT_SP, thirdTabModel.getTextSize2());
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTextColor(Color.parseColor("#000000"));
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            // GONE, unlike INVISIBLE, frees the image's space, so an unselected row does not
            // reserve room for the indicator.
            baseViewHolder.getView(R.id.third_tab_list_item_img).setVisibility(View.GONE);
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTextSize(TypedValue.COMPLEX_UNIT_SP, thirdTabModel.getTextSize1());
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTextColor(Color.parseColor("#666666"));
            ((TextView) (baseViewHolder.getView(R.id.third_tab_list_item_txt))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
