/*
 * Feeds an AdapterView with place search results, one row per PoiItem showing title, optional
 * distance and address. getView reuses rows through a ViewHolder kept in the view's tag and
 * attaches a fresh ItemClickListener carrying the row's position. A click passes through a time
 * filter whose state lives in ClickFilterHook and is shared by every listener. Only a click that
 * passes hands the PoiItem at that position to the callback given to the constructor. LoadData
 * swaps the list without notifying the widget, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.telvoro.fitness.R;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class PoiSearchItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private so ItemClickListener can read it at click time; it must not be null, since
     * getCount calls size on it.
     */
    List<PoiItem> dataList;

    public PoiSearchItemAdapter(Context context, List<PoiItem> dataList, OnPoiSearchItemAdapterItemClickListener onPoiSearchItemAdapterItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onPoiSearchItemAdapterItemClickListener=onPoiSearchItemAdapterItemClickListener;
    }

    public interface OnPoiSearchItemAdapterItemClickListener{
        void onItemClick(PoiItem poiItem);
    }
    /**
     * Receives the chosen PoiItem; onClickBody calls it directly, so it must be supplied to the
     * constructor.
     */
    OnPoiSearchItemAdapterItemClickListener onPoiSearchItemAdapterItemClickListener;

    public void LoadData(List<PoiItem> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not follow an item when LoadData changes the
        // list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag; only a new row is inflated,
        // bound and tagged.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_poi_search_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.poi_search_item_title.setText(dataList.get(i).getTitle());
        // A distance of -1 hides the label; any other value is shown with an "m" suffix, so 250
        // becomes "250m".
        if (dataList.get(i).getDistance()!=-1){
            viewHolder.poi_search_item_distance.setVisibility(View.VISIBLE);
            viewHolder.poi_search_item_distance.setText(dataList.get(i).getDistance()+"m");
        }else {
            viewHolder.poi_search_item_distance.setVisibility(View.GONE);
        }
        viewHolder.poi_search_item_address.setText(dataList.get(i).getSnippet());
        // A new listener replaces the old one on each bind so a recycled row reports its current
        // position, not the one it was created for.
        viewHolder.poi_search_item_bg.setOnClickListener(new ItemClickListener(this, i));
        return view;
    }


    static class ViewHolder {

        @BindView(R.id.poi_search_item_bg)
        RelativeLayout poi_search_item_bg;
        @BindView(R.id.poi_search_item_distance)
        TextView poi_search_item_distance;
        @BindView(R.id.poi_search_item_title)
        TextView poi_search_item_title;
        @BindView(R.id.poi_search_item_address)
        TextView poi_search_item_address;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ItemClickListener implements View.OnClickListener {
        /**
         * Built once when the class loads and reused for each click as the static part of the join
         * point passed to the advice.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final PoiSearchItemAdapter adapter;
        final int position;

        static {
            initJoinPoint();
        }

        ItemClickListener(PoiSearchItemAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("PoiSearchItemAdapter.java", ItemClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.PoiSearchItemAdapter$1",
                            "android.view.View", "view", "", "void"), 77);
        }

        @Override
        public void onClick(View view) {
            // A fresh join point per click wraps this listener and the clicked view; it is handed
            // to the advice both as a plain and as a proceeding join point.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Click filter advice: drops clicks that come within the filter interval of the last one
        private static final void onClickAdvice(ItemClickListener listener, View view, JoinPoint joinPoint,
                ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
            // The last-click time is read and written through static ClickFilterHook calls, so the
            // window covers every listener using the hook. A click runs only if at least
            // getFilterTime() ms passed since the last accepted one: with the last accepted click
            // at t and filter time f, a click at t+f-1 is logged and dropped, while one at t+f
            // runs.
            if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
                // The time is recorded before the body runs, so even a click whose callback throws
                // starts a new window.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ClickFilterHook", "重复点击,已过滤");
            }
        }

        private static final void onClickBody(ItemClickListener listener, View view, JoinPoint joinPoint) {
            // The position was captured at bind time but the list is read now, so after LoadData
            // the index points into the new list.
            listener.adapter.onPoiSearchItemAdapterItemClickListener.onItemClick(listener.adapter.dataList.get(listener.position));
        }
    }
}
