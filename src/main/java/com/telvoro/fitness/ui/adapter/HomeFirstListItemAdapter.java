/*
 * Binds video entries into cards whose image area height follows each video's aspect ratio. The
 * image area's width is measured once, on the first bind, and cached for all later rows. Each row
 * then derives its height from that width and applies it through new layout params. Text fields, a
 * rounded image from the gif URL and the uploader's avatar are filled, and the description view is
 * hidden when the description is empty.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class HomeFirstListItemAdapter extends BaseQuickAdapter<LittleMineVideoInfo.VideoListBean, BaseViewHolder> {

    /**
     * Cached width of the image area, where 0 means not yet measured. It is shared by all rows, so
     * every card is sized from the first row's measurement.
     */
    private int width = 0;
    /**
     * Recomputed on every bind; the field only carries the value within one call to convert.
     */
    private int height = 0;

    public HomeFirstListItemAdapter(List<LittleMineVideoInfo.VideoListBean> listModels) {
        super(R.layout.adapter_home_first_list_item, listModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleMineVideoInfo.VideoListBean item) {
        if (width == 0){
            // UNSPECIFIED specs let the view report the size it wants before it is laid out, since
            // the row may not be attached to a parent yet on the first bind.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            helper.getView(R.id.home_list_item_img_layout).measure(w,h);
            width = helper.getView(R.id.home_list_item_img_layout).getMeasuredWidth();
        }
        // With a missing dimension the height falls back to 11/9 of the width, e.g. width 360
        // gives 440. Otherwise it scales by the gif's ratio: width 360 with a 400 by 300 gif gives
        // 360*300/400 = 270. Integer division truncates.
        if (item.getGifHeight() == 0 || item.getGifWidth() == 0){
            height = width * 11 / 9;
        } else {
            height = width * item.getGifHeight() / item.getGifWidth();
        }
        // The params match the parent's width and are built as LinearLayout params, so they fit
        // only a LinearLayout parent.
        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        helper.getView(R.id.home_list_item_img_layout).setLayoutParams(layoutParams);
        helper.setText(R.id.home_list_item_time, item.getDateFormat())
                .setText(R.id.home_list_item_title, item.getTitle())
                .setText(R.id.home_list_item_content, item.getDescription())
                .setText(R.id.home_list_item_address, "学习位置："+item.getDistrict()+" "+item.getAddress());
        Common.setRoundCornersImage(mContext, item.getGifUrl(), helper.getView(R.id.home_list_item_gif));
        Common.setImageHead(mContext, item.getUser().getAvatarUrl(), helper.getView(R.id.home_list_item_head));
        // Visibility is set in both branches so a recycled row doesn't keep the description hidden
        // from an earlier item.
        if (Common.isEmpty(item.getDescription())){
            helper.getView(R.id.home_list_item_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.home_list_item_content).setVisibility(View.VISIBLE);
        }

    }
}
