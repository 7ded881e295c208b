/*
 * Lets the user pick a place from AMap POI results shown in a paged list, then hands the chosen
 * PoiItem to a registered listener and goes back. Empty text searches around latLonPoint, and
 * typed text searches by keyword. Requests are asynchronous and run one at a time: isLoading
 * guards every call to search(), and onPoiSearched clears it. A text change that arrives meanwhile
 * sets isTxtChange, so page 1 is requested again for the new text. Scrolling to the footer asks
 * for the next page until a short page sets isLoadingAll.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.ui.adapter.PoiSearchItemAdapter;
import com.telvoro.fitness.util.Common;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener, AbsListView.OnScrollListener, PoiSearchItemAdapter.OnPoiSearchItemAdapterItemClickListener {
    @BindView(R.id.poi_search_input)
    EditText poi_search_input;
    @BindView(R.id.poi_search_list)
    ListView poi_search_list;
    Unbinder unbinder;

    /**
     * Centre of the nearby search; it comes from the arguments, or else initView fills it from the
     * app's stored position.
     */
    LatLonPoint latLonPoint;
    /**
     * One-based page number sent with each query; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    /**
     * True while a request is out; no new search() starts until onPoiSearched clears it.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back shorter than pageSize; it blocks load-more requests until a text
     * change resets it.
     */
    private boolean isLoadingAll = false;
    private boolean isTxtChange = false;
    private String searchCode = "";
    private String keyWords = "";

    View footer;
    LinearLayout list_footer_load_layout;
    LinearLayout list_footer_all_layout;

    /**
     * Results loaded so far for the current text; a new search replaces it with a fresh list
     * instead of clearing it.
     */
    private List<PoiItem> dataList;

    private PoiSearchItemAdapter poiSearchItemAdapter;

    private OnPoiSearchFragmentSelectListener onPoiSearchFragmentSelectListener;

    public PoiSearchFragment() {
    }

    /**
     * The arguments survive fragment re-creation, and onCreate reads them back under the same
     * keys.
     */
    public static PoiSearchFragment getInstance(LatLonPoint latLonPoint, String searchCode) {
        PoiSearchFragment poiSearchFragment = new PoiSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable("LatLonPoint", latLonPoint);
        args.putString("SearchCode", searchCode);
        poiSearchFragment.setArguments(args);
        return poiSearchFragment;
    }

    public void setOnPoiSearchFragmentSelectListener(OnPoiSearchFragmentSelectListener onPoiSearchFragmentSelectListener) {
        this.onPoiSearchFragmentSelectListener = onPoiSearchFragmentSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            latLonPoint = getArguments().getParcelable("LatLonPoint");
            searchCode = getArguments().getString("SearchCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poi_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        if (latLonPoint == null) {
            latLonPoint = new LatLonPoint(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude);
        }

        dataList = new ArrayList<>();

        // keyWords is still empty here, so the first request is a nearby search. Like every other
        // request it holds the next one back until it answers.
        isLoading = true;
        search();

        poi_search_list.setOnScrollListener(this);
        // The footer is added here, before onPoiSearched sets the adapter, because older ListView
        // versions require footers before setAdapter.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer, null);
        list_footer_load_layout = footer.findViewById(R.id.list_footer_load_layout);
        list_footer_all_layout = footer.findViewById(R.id.list_footer_all_layout);
        // The loading row starts hidden and is shown only while a load-more request runs.
        list_footer_load_layout.setVisibility(View.GONE);
        poi_search_list.addFooterView(footer);

        poi_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyWords is stored even while a request is busy, so the restart in onPoiSearched
                // uses the latest text.
                keyWords = s.toString();
                // When idle, old results are dropped and page 1 starts now. When busy, the change
                // is only flagged, so that two requests never overlap.
                if (!isLoading) {
                    isLoading = true;
                    isLoadingAll = false;
                    list_footer_load_layout.setVisibility(View.GONE);
                    dataList = new ArrayList<>();
                    pageIndex = 1;
                    search();
                } else {
                    isTxtChange = true;
                }
            }
        });
    }

    private void search() {
        // Builds the query from the current keyWords, searchCode, pageSize and pageIndex, so
        // callers must set those fields first.
        PoiSearch.Query query = new PoiSearch.Query(keyWords, searchCode, "");
        query.setPageSize(pageSize);
        query.setPageNum(pageIndex);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        // Only an empty-keyword search is bounded around latLonPoint, with radius 10000; a keyword
        // search gets no bound here.
        if (Common.isEmpty(keyWords)) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000));//设置周边搜索的中心点以及半径
        }
        poiSearch.searchPOIAsyn();
    }

    // 高德搜索监听
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A text change arrived during the request, so a fresh page-1 search starts with a new
        // list, and this answer, for the old text, is dropped.
        if (isTxtChange) {
            isLoading = true;
            isTxtChange = false;
            list_footer_load_layout.setVisibility(View.GONE);
            dataList = new ArrayList<>();
            pageIndex = 1;
            search();
            return;
        }
        isLoading = false;
        isTxtChange = false;
        // Any code but AMap's success (1000) comes without a result: the list stays as it is, and
        // the next scroll to the bottom asks for the same page again.
        if (resultCode != 1000) {
            list_footer_load_layout.setVisibility(View.GONE);
            pageIndex--;
            return;
        }
        // A page shorter than pageSize is the last one. With pageSize 20, a reply of 7 items sets
        // isLoadingAll and shows the all-loaded footer. A full page of 20 keeps loading open, so
        // the next scroll may fetch an empty page, and that empty page ends it.
        if (poiResult.getPois().size() < pageSize) {
            isLoadingAll = true;
            list_footer_load_layout.setVisibility(View.GONE);
            list_footer_all_layout.setVisibility(View.VISIBLE);
        }
        dataList.addAll(poiResult.getPois());
        // The adapter is created on the first successful reply. Later replies give it the current
        // list, which after a text change is a new instance.
        if (poiSearchItemAdapter == null) {
            poiSearchItemAdapter = new PoiSearchItemAdapter(getActivity(), dataList, this);
            poi_search_list.setAdapter(poiSearchItemAdapter);
        } else {
            poiSearchItemAdapter.LoadData(dataList);
            poiSearchItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    // 返回
    @OnClick(R.id.poi_search_head_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poi_search_head_back:
                onBackPressed();
                break;
        }
    }

    // listview 加载更多监听
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // lastVisibleItem counts one past the last visible row. With 20 results plus the footer,
        // first row 15 and 6 visible give 21, which equals totalItemCount, so the list is at its
        // end and has stopped moving.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading && !isLoadingAll) {
                isLoading = true;
                list_footer_load_layout.setVisibility(View.VISIBLE);
                pageIndex++;
                search();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * A listener must have been set before a row can be tapped; the chosen item goes to it, and
     * then the fragment closes.
     */
    @Override
    public void onItemClick(PoiItem item) {
        onPoiSearchFragmentSelectListener.onSelect(item);
        onBackPressed();
    }

    // 选中地点回调接口
    public interface OnPoiSearchFragmentSelectListener {
        void onSelect(PoiItem item);
    }
}
