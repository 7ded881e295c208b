/*
 * Fills a list widget with picture rows, showing each picture with rounded corners, its like count
 * and a like icon. Rows are reused through a ViewHolder kept in the view's tag. There is no click
 * handling; LoadData replaces the list.
 */
package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.StrokeTextView;

import java.util.List;

public class HomeSecondListViewImgAdapter extends BaseAdapter {

    /**
     * Held by reference and read by getCount, getItem and getView, so it must be non-null.
     */
    private List<SencodListItemModel.PicList> dataList;//数据集合
    private Context context;//上下文

    public HomeSecondListViewImgAdapter(Context context, List<SencodListItemModel.PicList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the widget to
     * redraw.
     */
    public void LoadData(List<SencodListItemModel.PicList> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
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

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_second_img_list_item, null);
            // Only a new row builds a holder and runs the view lookup; recycled rows reuse the one
            // from the tag.
            holder = new ViewHolder(convertView);

            //将当前创建的holder和convertView进行绑定
            convertView.setTag(holder);
        } else {
            //存在convertView，不需要进行创建，将convertView中的holder取出来，然后直接进行数据绑定
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" makes a String, so the count shows as text rather than being read
        // as a resource id.
        holder.second_list_img_collection_num.setText(dataList.get(position).getLikeCount() + "");
        Common.setRoundCornersImage(context, dataList.get(position).getUrl(), holder.second_list_img_view);
        // The icon follows the like count: a count of 0 gives the _false drawable, and a count of
        // 3 gives _true.
        if (dataList.get(position).getLikeCount() == 0) {
            holder.second_list_img_collection.setImageResource(R.drawable.video_player_collection_false);
        } else {
            holder.second_list_img_collection.setImageResource(R.drawable.video_player_collection_true);
        }

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.second_list_img_view)
        ImageView second_list_img_view;

        @BindView(R.id.second_list_img_collection)
        ImageView second_list_img_collection;

        @BindView(R.id.second_list_img_collection_num)
        StrokeTextView second_list_img_collection_num;

        /**
         * Fills the three fields from the row view once, when the row is first inflated.
         */
        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }
}
