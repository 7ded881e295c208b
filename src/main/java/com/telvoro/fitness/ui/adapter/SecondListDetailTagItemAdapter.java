/*
 * Shows each type entry of the detail model as a hashtag label in an
 * adapter_second_list_detail_tag_item row.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SecondListDetailModel;

import java.util.List;

public class SecondListDetailTagItemAdapter extends BaseQuickAdapter<SecondListDetailModel.TypeList, BaseViewHolder> {
    public SecondListDetailTagItemAdapter(List<SecondListDetailModel.TypeList> data) {
        super(R.layout.adapter_second_list_detail_tag_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SecondListDetailModel.TypeList typeList) {
        // A '#' is put in front of the name, so a type named Yoga shows as #Yoga; a null name
        // shows as #null, because string concatenation turns null into "null".
        baseViewHolder.setText(R.id.second_list_detail_tag_item_txt,"#"+typeList.getName());
    }
}
