/*
 * Binds each DynamicModel to a feed row, showing a gif block, a first-picture block or no media,
 * then filling time, address, avatar, title and content. convert measures the image container once
 * and keeps that width in a field, so every later gif height is scaled from that one measurement.
 * Rows are recycled, so each branch sets the visibility of the views it uses. A title containing
 * 寻找学伴 is split into title and content after the normal content handling.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.List;

public class HomeFirstListItemAdapter2 extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    private int height = 0; //gif图片高
    private int width = 0; //图片布局宽

    //构造方法
    public HomeFirstListItemAdapter2(List<DynamicModel> data) {
        super(R.layout.adapter_home_first_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicModel item) {

        // The width is measured only on the first call, with an unspecified spec, and then reused
        // for every row.
        if (width == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            baseViewHolder.getView(R.id.home_list_item_img_layout).measure(w, h);
            width = baseViewHolder.getView(R.id.home_list_item_img_layout).getMeasuredWidth();
        }

        // A gif takes priority over pictures; when both exist only the gif is shown.
        if (!Common.isEmpty(item.getVideoGif())) {
            baseViewHolder.getView(R.id.home_list_item_img_layout).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.home_list_item_img).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.home_list_item_gif).setVisibility(View.VISIBLE);
            if (Common.isEmpty(item.getGifHeight()) || Common.stringToInt(item.getGifWidth()) == 0) {
                // Without gif dimensions (or with a width that is 0 or no number) the height falls
                // back to an 11:9 ratio, e.g. width 900 gives height 1100.
                height = (width * 11) / 9;
            } else {
                // Integer division keeps the gif's aspect ratio at the cached width, e.g. width
                // 900 and a 640 by 480 gif give 900*480/640 = 675.
                height = (width * Integer.parseInt(item.getGifHeight())) / Integer.parseInt(item.getGifWidth());
            }
            // The height field is overwritten for each gif row and applied here with full width.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            LinearLayout.LayoutParams gpx = new LinearLayout.LayoutParams(layoutParams);
            baseViewHolder.getView(R.id.home_list_item_img_layout).setLayoutParams(gpx);
            Common.setRoundCornersImage(mContext, item.getVideoGif(), baseViewHolder.getView(R.id.home_list_item_gif));
            ((ImageView) baseViewHolder.getView(R.id.home_list_item_flag)).setImageResource(R.drawable.home_list_item_video);
        } else if (item.getSharePicList() != null && item.getSharePicList().size() > 0) {
            baseViewHolder.getView(R.id.home_list_item_img_layout).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.home_list_item_img).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.home_list_item_gif).setVisibility(View.GONE);
            // Picture rows get a fixed height of half the width MyApplication reports, e.g. 1080
            // gives 540, whatever the picture size.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplication.getInstance().getWidth() / 2);
            LinearLayout.LayoutParams gpx = new LinearLayout.LayoutParams(layoutParams);
            baseViewHolder.getView(R.id.home_list_item_img_layout).setLayoutParams(gpx);
            // Only the first picture's smaller version is loaded.
            Common.setRoundCornersImage(mContext, item.getSharePicList().get(0).getSmaller(), baseViewHolder.getView(R.id.home_list_item_img));
            ((ImageView) baseViewHolder.getView(R.id.home_list_item_flag)).setImageResource(R.drawable.home_list_item_img);
        } else {
            // Rows without media hide the container; the branches above make it visible again on
            // recycled rows.
            baseViewHolder.getView(R.id.home_list_item_img_layout).setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.home_list_item_time, item.getDateFormat());
        // Titles containing the marker are set by the split at the end of the method.
        if (item.getTitle().indexOf("寻找学伴") == -1) {
            baseViewHolder.setText(R.id.home_list_item_title, item.getTitle());
        }
        if (!Common.isEmpty(item.getAddress())) {
            baseViewHolder.setText(R.id.home_list_item_address, "学习位置：" + item.getDistrict() + " " + item.getAddress());
        } else {
            baseViewHolder.setText(R.id.home_list_item_address, "学习位置：" + item.getDistrict());
        }

        if (Common.isEmpty(item.getTitle())) {
            baseViewHolder.getView(R.id.home_list_item_title).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.home_list_item_title).setVisibility(View.VISIBLE);
        }
        // Content and tags are hidden first so a recycled row does not keep the previous item's
        // views; the branches below show at most one of them.
        baseViewHolder.getView(R.id.home_list_item_content).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.home_list_item_tag).setVisibility(View.GONE);
        Common.setImageHead(mContext, item.getUser().getHeadPic(), baseViewHolder.getView(R.id.home_list_item_head));
        if (Common.isEmpty(item.getContent())) {
            baseViewHolder.getView(R.id.home_list_item_content).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.home_list_item_tag).setVisibility(View.GONE);
        } else if (item.getContent().indexOf(" ") == -1) {
            baseViewHolder.getView(R.id.home_list_item_content).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.home_list_item_content, item.getContent());
        } else {
            baseViewHolder.getView(R.id.home_list_item_tag).setVisibility(View.VISIBLE);
            TagContainerLayout mRightTagContainer = baseViewHolder.getView(R.id.home_list_item_tag);
            mRightTagContainer.setTags(Common.subStr(item.getContent().replace(" ", ",")));
        }

        // This runs last, so it shows the content view even when the branches above hid it. The
        // marker is four characters, hence +4: "周末寻找学伴一起跑步" gives title "周末寻找学伴" and content
        // "一起跑步".
        if (item.getTitle().indexOf("寻找学伴") != -1) {
            baseViewHolder.getView(R.id.home_list_item_content).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.home_list_item_title, item.getTitle().substring(0, item.getTitle().indexOf("寻找学伴") + 4));
            baseViewHolder.setText(R.id.home_list_item_content, item.getTitle().substring(item.getTitle().indexOf("寻找学伴") + 4, item.getTitle().length()));
        }


    }
}
