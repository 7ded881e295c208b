/*
 * Gives each contribution entry a row that holds only the contributing user's head picture.
 * Common.setImageHead loads it into second_list_detail_head_item_img; the row has no text and no
 * click handling.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SecondListDetailModel;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class SecondListDetailHeadItemAdapter extends BaseQuickAdapter<SecondListDetailModel.ContributionList, BaseViewHolder> {
    public SecondListDetailHeadItemAdapter(List<SecondListDetailModel.ContributionList> data) {
        super(R.layout.adapter_second_list_detail_head_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SecondListDetailModel.ContributionList contributionList) {
        // getUser() is dereferenced directly, so every entry needs a non-null user before the list
        // is bound.
        Common.setImageHead(mContext,contributionList.getUser().getHeadPic(), baseViewHolder.getView(R.id.second_list_detail_head_item_img));

    }
}
