package com.telvoro.fitness.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.Common;

import java.util.List;

/**
 * RecyclerView adapter for picture items. The collection icon reports clicks through the listener,
 * which the setter can replace after construction.
 */
public class HomeSecondListImgAdapter extends BaseQuickAdapter<SencodListItemModel.PicList, BaseViewHolder> {
    OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener;

    public HomeSecondListImgAdapter(List<SencodListItemModel.PicList> data, OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener) {
        super(R.layout.adapter_home_second_img_list_item, data);
        this.onHomeSecondListImgAdapterListener = onHomeSecondListImgAdapterListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SencodListItemModel.PicList item) {
        // Concatenating with an empty string passes text. An int alone would be taken as a string
        // resource id.
        helper.setText(R.id.second_list_img_collection_num, item.getLikeCount() + "");
        Common.setRoundCornersImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.second_list_img_view));
        // Only 0 shows the not-collected icon; any other value counts as collected.
        if (item.getIsLike() == 0) {
            ((ImageView) helper.getView(R.id.second_list_img_collection)).setImageResource(R.drawable.pic_player_collection_false);
        } else {
            ((ImageView) helper.getView(R.id.second_list_img_collection)).setImageResource(R.drawable.pic_player_collection_true);
        }
        ((ImageView) helper.getView(R.id.second_list_img_collection)).setOnClickListener(new HomeSecondListImgAdapter$1(this, helper));

    }

    public void setOnHomeSecondListImgAdapterListener(OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener) {
        this.onHomeSecondListImgAdapterListener = onHomeSecondListImgAdapterListener;
    }

    public interface OnHomeSecondListImgAdapterListener{
        void onCollectionClick(int position);
    }
}
