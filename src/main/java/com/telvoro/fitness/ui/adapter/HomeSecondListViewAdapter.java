package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;

import java.util.List;

/**
 * ListView adapter for place rows. The call and more icons report the row position through the
 * click listener.
 */
public class HomeSecondListViewAdapter extends BaseAdapter {

    private List<SencodListItemModel.PageInfoListBean> dataList;//数据集合
    private Context context;//上下文
    OnHomeSecondListViewAdapterClickListener onHomeSecondListViewAdapterClickListener;

    public HomeSecondListViewAdapter(Context context, List<SencodListItemModel.PageInfoListBean> dataList, OnHomeSecondListViewAdapterClickListener onHomeSecondListViewAdapterClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onHomeSecondListViewAdapterClickListener = onHomeSecondListViewAdapterClickListener;
    }

    /**
     * Only swaps the list reference. Callers must call notifyDataSetChanged for visible rows to
     * redraw.
     */
    public void LoadData(List<SencodListItemModel.PageInfoListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must not be null, because neither the constructor nor LoadData checks it.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //定义ViewHolder对象，封装控件
        ViewHolder holder;
        //没有convertView，需要自己进行创建
        if (convertView == null) {

            // With a null root, the layout's own root layout params are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_second_list_item, null);
            holder = new ViewHolder(convertView);

            //将当前创建的holder和convertView进行绑定
            convertView.setTag(holder);
        } else {
            //存在convertView，不需要进行创建，将convertView中的holder取出来，然后直接进行数据绑定
            holder = (ViewHolder) convertView.getTag();
        }
        holder.home_second_list_item_title.setText(dataList.get(position).getName());
        // For example, district D and address A show as D·A. A null part shows as the text null.
        holder.home_second_list_item_address.setText(dataList.get(position).getDistrict() + "·" + dataList.get(position).getAddress());
        // A new listener on each bind captures this row's position, replacing the one left on a
        // recycled view.
        holder.home_second_list_item_call.setOnClickListener(new HomeSecondListViewAdapter$1(this, position));
        holder.home_second_list_item_more.setOnClickListener(new HomeSecondListViewAdapter$2(this, position));
        return convertView;
    }

    public interface OnHomeSecondListViewAdapterClickListener {
        void onCallPhoneClick(int position);

        void onMoreClick(int position);

        void onCollectionClick(int position, int type);
    }

    public static class ViewHolder {

        @BindView(R.id.home_second_list_item_title)
        TextView home_second_list_item_title;

        @BindView(R.id.home_second_list_item_address)
        TextView home_second_list_item_address;

        @BindView(R.id.home_second_list_item_call)
        ImageView home_second_list_item_call;

        @BindView(R.id.home_second_list_item_more)
        ImageView home_second_list_item_more;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }
}
