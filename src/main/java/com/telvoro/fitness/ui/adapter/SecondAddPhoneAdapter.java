/*
 * Shows each string of a list in an adapter_second_add_phone row, writing it as the text of
 * second_add_phone_delete; there is no click handling or other state.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;

import java.util.List;

public class SecondAddPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SecondAddPhoneAdapter(List<String> data) {
        super(R.layout.adapter_second_add_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.second_add_phone_delete,s);
    }
}
