/*
 * Binds one post entry of a personal timeline list into a fixed item layout, choosing which date
 * labels, text or tags, picture thumbnails, video preview and upload-progress overlay to show.
 * Each convert call first sizes the square panels from a one-time measurement cached in width. It
 * then compares the item with the previous entry in getData() to decide whether the year and day
 * headers appear. Optional views are reset to GONE before the branch for the item turns the right
 * ones back on, because BaseQuickAdapter reuses holders across positions. The single progress
 * value is adapter-wide and read at bind time, so a changed value only appears after a rebind.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.svideo.recorder.view.CircularProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.List;

public class MyDynamicSecondItemAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    /**
     * Side length in pixels shared by the square panels; 0 means not yet measured, and once set it
     * is reused for every later row without measuring again.
     */
    private int width = 0;
    /**
     * Percentage shown by the progress ring and its label on every row whose state is 0, so all
     * such rows show the same value.
     */
    private int progress = 0;

    public MyDynamicSecondItemAdapter(List<DynamicModel> datas) {
        super(R.layout.adapter_my_dynamic_second_item, datas);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only stores the value; rows already on screen keep their old number until the adapter
     * rebinds them, for example through a notify call.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        if (width == 0) {// measure once; the reference layout's height sets the square item size
            // An UNSPECIFIED spec with size 0 lets the reference layout take its natural height,
            // which then becomes the side of every square.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            helper.getView(R.id.my_dynamic_second_item__layout4).measure(w, h);
            width = helper.getView(R.id.my_dynamic_second_item__layout4).getMeasuredHeight();
        }
        // For example, if layout4 measured 300 px high, the outer panel becomes 300×300 with a 10
        // dp left margin, the overlay 300×300, and the progress ring 300×300 inset by 5 dp on each
        // side.
        LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(width, width);
        para1.setMargins(Common.dip2px(10), 0, 0, 0);
        helper.getView(R.id.my_dynamic_second_item__layout).setLayoutParams(para1);

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, width);
        helper.getView(R.id.my_dynamic_second_item__layout5).setLayoutParams(para);

        // The ring gets RelativeLayout params, unlike the two LinearLayout panels above, so its
        // parent in the layout must be a RelativeLayout.
        RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(width, width);
        para2.setMargins(Common.dip2px(5), Common.dip2px(5), Common.dip2px(5), Common.dip2px(5));
        helper.getView(R.id.my_dynamic_second_item_progress).setLayoutParams(para2);

        // The year header shows only where the year changes from the previous entry, and the first
        // row never shows it; for years A, A, B at positions 0, 1, 2 it is hidden, hidden, shown.
        if (helper.getLayoutPosition()==0){
            helper.getView(R.id.my_dynamic_second_item_year).setVisibility(View.GONE);
        }else if (helper.getLayoutPosition()-1>=0&&!getData().get(helper.getLayoutPosition()-1).getYear().equals(item.getYear())){
            helper.getView(R.id.my_dynamic_second_item_year).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.my_dynamic_second_item_year).setVisibility(View.GONE);
        }
        helper.setText(R.id.my_dynamic_second_item_year, item.getYear());
        // Day and month appear on the first row and wherever the day string differs from the
        // previous entry; repeats become INVISIBLE rather than GONE, so they still take up their
        // space in the row.
        if (helper.getLayoutPosition()==0){
            helper.getView(R.id.my_dynamic_second_item_day).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_dynamic_second_item_month).setVisibility(View.VISIBLE);
        }else if (helper.getLayoutPosition()-1>=0&&!getData().get(helper.getLayoutPosition()-1).getDay().equals(item.getDay())){
            helper.getView(R.id.my_dynamic_second_item_day).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_dynamic_second_item_month).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.my_dynamic_second_item_day).setVisibility(View.INVISIBLE);
            helper.getView(R.id.my_dynamic_second_item_month).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.my_dynamic_second_item_day, item.getDay());
        helper.setText(R.id.my_dynamic_second_item_month, item.getMonth());
        helper.setText(R.id.my_dynamic_second_item_title, item.getTitle());
        // Both are hidden up front so a recycled holder never keeps the text or tags of the
        // previous item; the branches below turn on at most one of them.
        helper.getView(R.id.my_dynamic_second_item_content).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_tag).setVisibility(View.GONE);
        if (Common.isEmpty(item.getContent())) {
            helper.getView(R.id.my_dynamic_second_item_content).setVisibility(View.GONE);
            helper.getView(R.id.my_dynamic_second_item_tag).setVisibility(View.GONE);
        } else if (item.getContent().indexOf(" ") != -1) {
            helper.getView(R.id.my_dynamic_second_item_tag).setVisibility(View.VISIBLE);
            ((TagContainerLayout) helper.getView(R.id.my_dynamic_second_item_tag)).setTags(Common.subStr(item.getContent().replace(" ", ",")));
        } else {
            helper.getView(R.id.my_dynamic_second_item_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.my_dynamic_second_item_content, item.getContent());
        }
        // Only four thumbnails fit, so the total-count label shows only at 4 or more pictures. A
        // post without a picture list (a video post) counts as none.
        helper.setText(R.id.my_dynamic_second_item_number, "共" + (item.getSharePicList() == null ? 0 : item.getSharePicList().size()) + "张");
        if (item.getSharePicList() == null || item.getSharePicList().size() < 4) {
            helper.setVisible(R.id.my_dynamic_second_item_number, false);
        } else {
            helper.setVisible(R.id.my_dynamic_second_item_number, true);
        }
        helper.setText(R.id.my_dynamic_second_item_address, item.getAddress());

        // Every picture container, the video preview and the progress overlay start hidden, so the
        // branches below only need to turn views on.
        helper.getView(R.id.my_dynamic_second_item_layout1).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_layout2).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item__layout3).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item__layout5).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_img1).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_img2).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_img3).setVisibility(View.GONE);
        helper.getView(R.id.my_dynamic_second_item_img4).setVisibility(View.GONE);
        // The picture count picks the containers. One picture uses layout1 with img1, two use
        // layout1 with img1 and img2, and three add layout2 and img3. Four or more show only the
        // first four, with the rest counted only in the number label.
        if (item.getSharePicList() != null && item.getSharePicList().size() > 0) {
            switch (item.getSharePicList().size()) {
                case 1:
                    helper.getView(R.id.my_dynamic_second_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img1).setVisibility(View.VISIBLE);
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(0).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img1));
                    break;
                case 2:
                    helper.getView(R.id.my_dynamic_second_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img2).setVisibility(View.VISIBLE);
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(0).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img1));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(1).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img2));
                    break;
                case 3:
                    helper.getView(R.id.my_dynamic_second_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_layout2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img3).setVisibility(View.VISIBLE);
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(0).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img1));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(1).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img2));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(2).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img3));
                    break;
                default:
                    helper.getView(R.id.my_dynamic_second_item_layout1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_layout2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.my_dynamic_second_item_img4).setVisibility(View.VISIBLE);
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(0).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img1));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(1).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img2));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(2).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img3));
                    Common.setRoundCornersImage(mContext, item.getSharePicList().get(3).getSmaller(), helper.getView(R.id.my_dynamic_second_item_img4));
                    break;
            }
        } else if (item.getVideoGif() != null) {
            helper.getView(R.id.my_dynamic_second_item__layout3).setVisibility(View.VISIBLE);
            Common.setRoundCornersImage(mContext, item.getVideoGif(), helper.getView(R.id.my_dynamic_second_item_gif));
        }

        // Only entries with state 0 show the overlay, with the ring and its label both fed from
        // the shared progress field; for example, progress 42 gives a 42% ring and the text "42%".
        if (item.getState() == 0) {
            helper.getView(R.id.my_dynamic_second_item__layout5).setVisibility(View.VISIBLE);
            ((CircularProgressView) helper.getView(R.id.my_dynamic_second_item_progress)).setProgress(progress);
            helper.setText(R.id.my_dynamic_second_item_progress_txt, progress + "%");
        } else {
            helper.getView(R.id.my_dynamic_second_item__layout5).setVisibility(View.GONE);
        }
    }
}
