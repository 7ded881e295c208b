/*
 * Binds a grid of a user's videos, each cell showing its GIF preview at a 9:11 width-to-height
 * ratio plus a like count formatted by Common.getScientificCounting. The preview view's width is
 * measured during the first bind and cached in the width field, then every later bind reuses it to
 * compute the cell height.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class MyDynamicFirstItemAdapter extends BaseQuickAdapter<LittleMineVideoInfo.VideoListBean, BaseViewHolder> {

	private int height = 0;
	private int width = 0;

    public MyDynamicFirstItemAdapter(List<LittleMineVideoInfo.VideoListBean> data) {
        super(R.layout.adapter_my_dynamic_first_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleMineVideoInfo.VideoListBean item) {
       
		// The cached width is shared by all rows, so measurement runs only while it is still 0.
		if (width==0){
			// UNSPECIFIED specs let the view report the size it wants, since at bind time it may
			// not have been laid out yet.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			helper.getView(R.id.my_dynamic_first_item_img).measure(widthSpec,heightSpec);
			width = helper.getView(R.id.my_dynamic_first_item_img).getMeasuredWidth();
		}

		// Integer arithmetic truncates, so a width of 270 gives 330 and a width of 100 gives 122.
		height = width * 11 / 9;

		// Width fills the parent and height is fixed; the new RelativeLayout params carry no
		// margins or rules from the layout file.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    	RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(lp);
        helper.getView(R.id.my_dynamic_first_item_img).setLayoutParams(relp);

		Common.setImage(mContext,item.getGifUrl(),
				helper.getView(R.id.my_dynamic_first_item_img));

		// The like count passes through Common.getScientificCounting before display.
		helper.setText(R.id.my_dynamic_first_item_number, Common.getScientificCounting(item.getLikeCount()));
    }
}
