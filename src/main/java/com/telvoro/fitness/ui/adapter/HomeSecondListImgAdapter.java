/*
 * Binds picture items into RecyclerView rows through BaseQuickAdapter, showing each picture with
 * rounded corners, its like count and a like icon chosen by the item's like flag. Every bind
 * attaches a new CollectionClickListener to the icon. A click first builds a join point, then
 * passes through onClickAdvice, which throttles it against the shared timestamp in
 * ClickFilterHook. Only a click that survives reaches onClickBody, which hands the holder's
 * current adapter position to the registered OnHomeSecondListImgAdapterListener.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class HomeSecondListImgAdapter extends BaseQuickAdapter<SencodListItemModel.PicList, BaseViewHolder> {
    /**
     * Read at click time through the listener's adapter reference, so replacing it also affects
     * icons already bound.
     */
    OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener;

    public HomeSecondListImgAdapter(List<SencodListItemModel.PicList> data, OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener) {
        super(R.layout.adapter_home_second_img_list_item, data);
        this.onHomeSecondListImgAdapterListener = onHomeSecondListImgAdapterListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SencodListItemModel.PicList item) {
        // Concatenating with "" turns the int into a String, so the count is shown as text rather
        // than taken as a string resource id.
        helper.setText(R.id.second_list_img_collection_num, item.getLikeCount() + "");
        Common.setRoundCornersImage(mContext, item.getUrl(), helper.getView(R.id.second_list_img_view));
        // Only 0 counts as not liked; any other value shows the liked drawable.
        if (item.getIsLike() == 0) {
            ((ImageView) helper.getView(R.id.second_list_img_collection)).setImageResource(R.drawable.pic_player_collection_false);
        } else {
            ((ImageView) helper.getView(R.id.second_list_img_collection)).setImageResource(R.drawable.pic_player_collection_true);
        }
        // A new listener is set on each bind because rows are recycled. It keeps the holder rather
        // than a position, so the position is looked up when the click happens.
        helper.getView(R.id.second_list_img_collection).setOnClickListener(new CollectionClickListener(this, helper));

    }

    public void setOnHomeSecondListImgAdapterListener(OnHomeSecondListImgAdapterListener onHomeSecondListImgAdapterListener) {
        this.onHomeSecondListImgAdapterListener = onHomeSecondListImgAdapterListener;
    }

    public interface OnHomeSecondListImgAdapterListener{
        void onCollectionClick(int position);
    }

    static class CollectionClickListener implements View.OnClickListener {

        /**
         * Built once by the static initializer and shared by every instance; it must be set before
         * onClick can build a join point.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        final HomeSecondListImgAdapter adapter;

        final BaseViewHolder helper;

        static {
            CollectionClickListener.initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("HomeSecondListImgAdapter.java", CollectionClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListImgAdapter$1", "android.view.View", "view", "", "void"), 39);
        }

        CollectionClickListener(HomeSecondListImgAdapter adapter, BaseViewHolder helper) {
            this.adapter = adapter;
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            // Each click wraps this listener and the clicked view in a new join point; the same
            // object is then passed both as a JoinPoint and as a ProceedingJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(CollectionClickListener.clickJoinPoint, this, this, v);
            CollectionClickListener.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Drops clicks that follow the previous one within the hook's filter interval
        private static final void onClickAdvice(CollectionClickListener listener, View view,
                                                JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
            // The last-click time lives statically in ClickFilterHook, so the interval is shared
            // with every filtered listener, not kept per view. With a filter time of 500 ms and a
            // last click at t=1000, a click at t=1300 gives 300 and is dropped, while one at
            // t=1500 gives exactly 500 and passes.
            if (System.currentTimeMillis()
                    - ClickFilterHook.getLastClickTime()
                    >= ClickFilterHook.getFilterTime()) {
                // Stamped before the body runs, so a body that throws still counts as the last
                // accepted click.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    CollectionClickListener.onClickBody(listener, view, proceedingJoinPoint);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

        private static final void onClickBody(CollectionClickListener listener, View view, JoinPoint joinPoint) {
            // getAdapterPosition follows insertions and removals made since binding, and is
            // RecyclerView.NO_POSITION (-1) when the holder is no longer bound to an item.
            listener.adapter.onHomeSecondListImgAdapterListener.onCollectionClick(listener.helper.getAdapterPosition());
        }
    }
}
