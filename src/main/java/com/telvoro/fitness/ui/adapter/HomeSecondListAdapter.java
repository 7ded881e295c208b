/*
 * Binds each PageInfoListBean to a row of the home second list: title, district and address, an
 * optional tag strip, and up to three square picture cells with a "+N" count. Every bind resets
 * the visibility of those parts first, because a recycled holder may still show the previous
 * item's state. Clicks on pictures, the call button and the more button go to small listener
 * classes. Each one passes through a shared time filter and then calls the
 * OnHomeSecondListAdapterClickListener given to the constructor.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeSecondListAdapter extends BaseQuickAdapter<SencodListItemModel.PageInfoListBean, BaseViewHolder> {

    /**
     * The callback is stored before any row is bound, since every listener created in convert
     * reads it on click.
     */
    public HomeSecondListAdapter(List<SencodListItemModel.PageInfoListBean> data,OnHomeSecondListAdapterClickListener onHomeSecondListAdapterClickListener) {
        super(R.layout.adapter_home_second_list_item, data);
        this.onHomeSecondListAdapterClickListener = onHomeSecondListAdapterClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SencodListItemModel.PageInfoListBean item) {
        helper.setText(R.id.home_second_list_item_title,item.getName());
        // Java string concatenation turns a null district or address into the text "null".
        helper.setText(R.id.home_second_list_item_address,item.getDistrict()+"·"+item.getAddress());
        // Hidden first so a recycled row never keeps tags from an earlier item.
        helper.getView(R.id.home_second_list_item_tag).setVisibility(View.GONE);
        if (item.getTypeList()!=null&&item.getTypeList().size()>0){
            helper.getView(R.id.home_second_list_item_tag).setVisibility(View.VISIBLE);
            List<String> tagList = new ArrayList<>();
            for (int i = 0; i <item.getTypeList().size() ; i++) {
                // Only each type's name is shown; for example, types named A and B give the tags
                // [A, B].
                tagList.add(item.getTypeList().get(i).getName());
            }
            ((TagContainerLayout)helper.getView(R.id.home_second_list_item_tag)).setTags(tagList);
        }else {
            helper.getView(R.id.home_second_list_item_tag).setVisibility(View.GONE);
        }
        helper.getView(R.id.home_second_list_item_img_layout).setVisibility(View.GONE);
        if (item.getPicList()!=null&&item.getPicList().size()>0){
            helper.getView(R.id.home_second_list_item_img_layout).setVisibility(View.VISIBLE);
            // Resets any scroll position left on this container by the item previously bound to
            // the holder.
            helper.getView(R.id.home_second_list_item_img_layout).scrollTo(0,0);
            // Cells are made INVISIBLE, not GONE, so unused ones keep their space. The count text
            // is removed until case 2 decides on it.
            helper.getView(R.id.home_second_list_item_img1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.home_second_list_item_img2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.home_second_list_item_img_layout3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.home_second_list_item_txt).setVisibility(View.GONE);
            // Runs min(size, 5) times, but only cases 0 to 2 act, so at most three pictures
            // appear; with 7 pictures, iterations 3 and 4 match no case.
            for (int i = 0; i < (5>=item.getPicList().size()?item.getPicList().size():5); i++) {
                switch (i){
                    case 0:
                        helper.getView(R.id.home_second_list_item_img1).setVisibility(View.VISIBLE);
                        // Each cell is square, with sides of (width - dip2px(70)) / 3 pixels using
                        // integer division; for example, if width is 1080 and dip2px(70) gives
                        // 210, each side is 290.
                        helper.getView(R.id.home_second_list_item_img1).setLayoutParams(new LinearLayout.LayoutParams((MyApplication.getInstance().getWidth()-Common.dip2px(70))/3,(MyApplication.getInstance().getWidth()-Common.dip2px(70))/3));
                        Common.setRoundCornersImage(mContext,item.getPicList().get(i).getUrl(),helper.getView(R.id.home_second_list_item_img1));
                        helper.getView(R.id.home_second_list_item_img1).setOnClickListener(new ImgClickListener1(this, helper, item));
                        break;
                    case 1:
                        helper.getView(R.id.home_second_list_item_img2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.home_second_list_item_img2).setLayoutParams(new LinearLayout.LayoutParams((MyApplication.getInstance().getWidth()-Common.dip2px(70))/3,(MyApplication.getInstance().getWidth()-Common.dip2px(70))/3));
                        Common.setRoundCornersImage(mContext,item.getPicList().get(i).getUrl(),helper.getView(R.id.home_second_list_item_img2));
                        helper.getView(R.id.home_second_list_item_img2).setOnClickListener(new ImgClickListener2(this, helper, item));
                        break;
                    case 2:
                        helper.getView(R.id.home_second_list_item_img_layout3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.home_second_list_item_img_layout3).setLayoutParams(new LinearLayout.LayoutParams((MyApplication.getInstance().getWidth()-Common.dip2px(70))/3,(MyApplication.getInstance().getWidth()-Common.dip2px(70))/3));
                        Common.setRoundCornersImage(mContext,item.getPicList().get(i).getUrl(),helper.getView(R.id.home_second_list_item_img3));
                        // Shows how many pictures are left out; for example, 7 pictures give "+4",
                        // while exactly 3 hide the text.
                        if (item.getPicList().size()>3){
                            helper.getView(R.id.home_second_list_item_txt).setVisibility(View.VISIBLE);
                            helper.setText(R.id.home_second_list_item_txt,"+"+(item.getPicList().size()-3));
                        }else {
                            helper.getView(R.id.home_second_list_item_txt).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.home_second_list_item_img_layout3).setOnClickListener(new ImgClickListener3(this, helper, item));
                        break;
                }
            }
        }else {
            helper.getView(R.id.home_second_list_item_img_layout).setVisibility(View.GONE);
        }
        // New listeners are made on each bind, replacing those from the holder's earlier item;
        // setOnClickListener returns the holder, so the calls chain.
        helper.setOnClickListener(R.id.home_second_list_item_call, new CallClickListener(this, helper))
                .setOnClickListener(R.id.home_second_list_item_more, new MoreClickListener(this, helper, item));
    }

    /**
     * 点击事件监听接口
     */
    public interface OnHomeSecondListAdapterClickListener {
        /**
         * index is the picture cell tapped, 0 to 2, and view is the ImageView that picture was
         * loaded into.
         */
        void onImgClick(ImageView view, int index, SencodListItemModel.PageInfoListBean item);
        void onMoreClick(int position,SencodListItemModel.PageInfoListBean item);
        void onCallPhoneClick(int position);
    }
    /**
     * Package-private so the listener classes in this package can read it. If it is null, each
     * click's callback throws, and the listeners catch and print that.
     */
    OnHomeSecondListAdapterClickListener onHomeSecondListAdapterClickListener;
}
