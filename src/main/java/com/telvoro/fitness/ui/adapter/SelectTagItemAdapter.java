/*
 * Binds tag beans into rows that each show a name, an image loaded from the bean's remarks value
 * and a background that can mark selection. The image view's natural width is measured once, kept
 * in width and then used as the image height in every row, so all rows share one image height. The
 * selected background is used only in multi-choice mode; when isSingleChoice is true, every row
 * gets entity_bg whatever getIsSelect returns.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.TagModel;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class SelectTagItemAdapter extends BaseQuickAdapter<TagModel.TagListBean, BaseViewHolder> {
    /**
     * Cached measured width of the image view. 0 means it has not been measured yet; if the view
     * measures to 0, the value stays 0 and measuring repeats on the next bind.
     */
    private int width = 0;
    private boolean isSingleChoice = false;

    public SelectTagItemAdapter(List<TagModel.TagListBean> data, boolean isSingleChoice) {
        super(R.layout.adapter_select_tag_item, data);
        this.isSingleChoice = isSingleChoice;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TagModel.TagListBean tagListBean) {
        if (width == 0) {
            // UNSPECIFIED specs with size 0 let the view report its own preferred size, with no
            // limit from the row's parent.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            // 计算所占用的宽度
            baseViewHolder.getView(R.id.select_tag_item_img).measure(w, h);
            // 记录所占用的宽度
            width += baseViewHolder.getView(R.id.select_tag_item_img).getMeasuredWidth();
        }
        // The cached width becomes the height: the image fills the row's width and is, for
        // example, 120 px tall if it measured 120 px wide.
        ViewGroup.MarginLayoutParams linearParams =new ViewGroup.MarginLayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(linearParams);
        baseViewHolder.getView(R.id.select_tag_item_img).setLayoutParams(param);
        baseViewHolder.setText(R.id.select_tag_item_txt, tagListBean.getName());
        Common.setImage(mContext, tagListBean.getRemarks(), baseViewHolder.getView(R.id.select_tag_item_img));
        // Both branches set a background, because rows are reused and a selected background from
        // an earlier item would otherwise remain.
        if (!isSingleChoice) {
            if (tagListBean.getIsSelect()) {
                baseViewHolder.setBackgroundRes(R.id.select_tag_item_bg, R.drawable.select_tag_item_bg);
            }else{
                baseViewHolder.setBackgroundRes(R.id.select_tag_item_bg, R.drawable.entity_bg);
            }
        }else{
            baseViewHolder.setBackgroundRes(R.id.select_tag_item_bg, R.drawable.entity_bg);
        }
    }
}
