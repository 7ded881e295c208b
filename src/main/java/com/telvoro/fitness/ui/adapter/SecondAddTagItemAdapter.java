/*
 * Lists tag beans in adapter_second_add_tag_item rows and shows only each bean's name in
 * second_add_tag_item_txt. Unlike SelectTagItemAdapter, which uses the same bean type, it shows no
 * image and no selection state.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.TagModel;

import java.util.ArrayList;

public class SecondAddTagItemAdapter extends BaseQuickAdapter<TagModel.TagListBean, BaseViewHolder> {
    public SecondAddTagItemAdapter(ArrayList<TagModel.TagListBean> data) {
        super(R.layout.adapter_second_add_tag_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TagModel.TagListBean tagListBean) {
        baseViewHolder.setText(R.id.second_add_tag_item_txt,tagListBean.getName());

    }
}
