/*
 * Shows type items as RecyclerView rows through BaseQuickAdapter, inflating the tag layout for
 * each row and setting only the item's name into its text view.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;

import java.util.List;

public class HomeSecondListTagAdapter extends BaseQuickAdapter<SencodListItemModel.TypeList, BaseViewHolder> {
    public HomeSecondListTagAdapter(List<SencodListItemModel.TypeList> data) {
        super(R.layout.adapter_home_second_tag_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SencodListItemModel.TypeList item) {
        helper.setText(R.id.second_list_tag_txt,item.getName());
    }
}
