/*
 * Feeds a list widget with place rows, one per PageInfoListBean, each showing a name,
 * "district·address", a call icon and a more icon. getView reuses rows through a ViewHolder kept
 * in the row's tag, and ButterKnife fills that holder's fields once per new row. Each bind
 * attaches new CallIconClickListener and MoreIconClickListener instances that capture the row
 * position. Their clicks pass through the shared ClickFilterHook time throttle. They then call
 * onCallPhoneClick or onMoreClick on the registered OnHomeSecondListViewAdapterClickListener.
 */
package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.util.Log;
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
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class HomeSecondListViewAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and getView all read it, so it must be non-null.
     */
    private List<SencodListItemModel.PageInfoListBean> dataList;//数据集合
    private Context context;//上下文
    /**
     * Must be non-null when a click passes the throttle, since the listener bodies dereference it;
     * an exception there is only printed.
     */
    OnHomeSecondListViewAdapterClickListener onHomeSecondListViewAdapterClickListener;

    public HomeSecondListViewAdapter(Context context, List<SencodListItemModel.PageInfoListBean> dataList, OnHomeSecondListViewAdapterClickListener onHomeSecondListViewAdapterClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onHomeSecondListViewAdapterClickListener = onHomeSecondListViewAdapterClickListener;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
     * for the widget to show the new rows.
     */
    public void LoadData(List<SencodListItemModel.PageInfoListBean> dataList) {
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
        // The position doubles as the id, so an id follows the index, not the item, when the list
        // changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //定义ViewHolder对象，封装控件
        ViewHolder holder;
        //没有convertView，需要自己进行创建
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_second_list_item, null);
            // Only a freshly inflated row builds a holder; recycled rows get theirs back from the
            // tag set just below.
            holder = new ViewHolder(convertView);

            //将当前创建的holder和convertView进行绑定
            convertView.setTag(holder);
        } else {
            //存在convertView，不需要进行创建，将convertView中的holder取出来，然后直接进行数据绑定
            holder = (ViewHolder) convertView.getTag();
        }
        holder.home_second_list_item_title.setText(dataList.get(position).getName());
        // Joined with a middle dot: district "A" and address "B 1" show "A·B 1". A null part
        // appears as the text "null".
        holder.home_second_list_item_address.setText(dataList.get(position).getDistrict() + "·" + dataList.get(position).getAddress());
        // Listeners are replaced on every bind because a recycled row may now stand for a
        // different position.
        holder.home_second_list_item_call.setOnClickListener(new CallIconClickListener(this, position));
        holder.home_second_list_item_more.setOnClickListener(new MoreIconClickListener(this, position));
        return convertView;
    }

    /**
     * Each callback receives the position captured when the row was last bound.
     */
    public interface OnHomeSecondListViewAdapterClickListener {
        void onCallPhoneClick(int position);

        void onMoreClick(int position);

        void onCollectionClick(int position, int type);
    }

    /**
     * The fields are package-visible because HomeSecondListViewAdapter$ViewHolder_ViewBinding
     * assigns them directly.
     */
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

            // Fills all four fields from view. A missing id or a wrong view type fails here, when
            // the row is first created.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Runs the same throttle path as the other filtered listeners and ends in onCallPhoneClick.
     */
    static class CallIconClickListener implements View.OnClickListener {

        /**
         * Set once by the static initializer and shared by all instances; each click wraps it in a
         * new join point.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        final HomeSecondListViewAdapter adapter;

        /**
         * Fixed at bind time, so a data change without a rebind makes clicks report the old index.
         */
        final int position;

        static {
            CallIconClickListener.initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("HomeSecondListViewAdapter.java", CallIconClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListViewAdapter$1", "android.view.View", "view", "", "void"), 84);
        }

        CallIconClickListener(HomeSecondListViewAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(CallIconClickListener.clickJoinPoint, this, this, v);
            // CallIconClickListener and MoreIconClickListener read the same ClickFilterHook
            // timestamp, so tapping call and then more within the filter time drops the second
            // tap.
            CallIconClickListener.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Drops clicks that follow the previous one within the hook's filter interval
        private static final void onClickAdvice(CallIconClickListener listener, View view,
                                                JoinPoint joinPoint, ClickFilterHook clickFilterHook,
                                                ProceedingJoinPoint proceedingJoinPoint) {
            // Passes when at least the filter time has elapsed since the last accepted click
            // anywhere. With a 500 ms filter time, a tap 499 ms after the previous one is logged
            // and dropped.
            if (System.currentTimeMillis()
                    - ClickFilterHook.getLastClickTime()
                    >= ClickFilterHook.getFilterTime()) {
                // Stamped before the callback runs, so even a callback that throws resets the
                // interval.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    CallIconClickListener.onClickBody(listener, view, proceedingJoinPoint);
                    return;
                } catch (Throwable e) {
                    // Any Throwable from the callback, such as one from a null listener, is
                    // printed and stops here.
                    e.printStackTrace();
                    return;
                }
            }
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

        private static final void onClickBody(CallIconClickListener listener, View view, JoinPoint joinPoint) {
            // Uses the captured position, not a fresh lookup.
            listener.adapter.onHomeSecondListViewAdapterClickListener.onCallPhoneClick(listener.position);
        }
    }

    /**
     * Mirrors CallIconClickListener, with its own static join point; only the final callback
     * differs.
     */
    static class MoreIconClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart clickJoinPoint = null;

        final HomeSecondListViewAdapter adapter;

        final int position;

        static {
            MoreIconClickListener.initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("HomeSecondListViewAdapter.java", MoreIconClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.HomeSecondListViewAdapter$2", "android.view.View", "view", "", "void"), 90);
        }

        MoreIconClickListener(HomeSecondListViewAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(MoreIconClickListener.clickJoinPoint, this, this, v);
            MoreIconClickListener.onClickAdvice(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Drops clicks that follow the previous one within the hook's filter interval
        private static final void onClickAdvice(MoreIconClickListener listener, View view,
                                                JoinPoint joinPoint, ClickFilterHook clickFilterHook,
                                                ProceedingJoinPoint proceedingJoinPoint) {
            if (System.currentTimeMillis()
                    - ClickFilterHook.getLastClickTime()
                    >= ClickFilterHook.getFilterTime()) {
                // As in CallIconClickListener, the time is stamped before the body, so the
                // throttle blocks the call icon too.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    MoreIconClickListener.onClickBody(listener, view, proceedingJoinPoint);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

        private static final void onClickBody(MoreIconClickListener listener, View view,
                                      JoinPoint joinPoint) {
            // Ends in onMoreClick with the position captured at bind time.
            listener.adapter.onHomeSecondListViewAdapterClickListener.onMoreClick(listener.position);
        }
    }
}
