package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoro.fitness.R;

import java.util.ArrayList;

/**
 * Rows of BottomPopViewDialog: one text per row. colorList ("#rrggbb") and sizeList (sp) are
 * parallel to dataList and optional; without them a row keeps the layout's colour and size.
 */
public class BottomPopViewItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> dataList;
    private ArrayList<String> colorList;
    private ArrayList<Integer> sizeList;

    public BottomPopViewItemAdapter(Context context, ArrayList<String> dataList, ArrayList<String> colorList, ArrayList<Integer> sizeList) {
        this.context = context;
        this.dataList = dataList;
        this.colorList = colorList;
        this.sizeList = sizeList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bottom_pop_view_item, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.bottom_pop_view_item_txt);
        textView.setText(dataList.get(position));
        // A recycled row is reset to the layout defaults before this row's own values apply.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (colorList != null && position < colorList.size()) {
            textView.setTextColor(Color.parseColor(colorList.get(position)));
        }
        if (sizeList != null && position < sizeList.size()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeList.get(position));
        }
        return view;
    }
}
