/*
 * Shows a paged list of recommended videos in a two-column grid, asking the server with place
 * parameters chosen by the Type argument. onCreateView sets up the adapter and asks for page 1,
 * then starts a location request; the location hooks ask again for the current page. getData's
 * callback replaces or extends dataList and the adapter, sets the footer state, and steps the page
 * count back when a later page fails. A pull from the parent and a return from the player both
 * reload from page 1, the latter sized to cover every page already shown.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonResponseByVideo;
import com.telvoro.fitness.http.VideoCommonHttpRequestCallback;
import com.telvoro.fitness.ui.activity.VideoPlayerActivity;
import com.telvoro.fitness.ui.adapter.HomeFirstListItemAdapter;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class HomeFirstListFragment extends BaseFragment {
    /**
     * Type goes into the arguments and is read back in onCreate. Without arguments, type stays 0;
     * with arguments that lack the key, it becomes 1.
     */
    public static HomeFirstListFragment getInstance(int type) {
        HomeFirstListFragment fragment = new HomeFirstListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The field pageIndex is the last page asked for. Load-more raises it before the request and a
     * failed later page lowers it again. The end-of-list check and the player extras both read it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int type = 0;//1 城市 2 区县 3 小区 4 定位
    /**
     * Set only by onRefresh, so the parent's header is closed by the next successful response and
     * never by a load-more response.
     */
    private boolean isHandRefresh = false;

    private OnHomeFirstListFragmentListener onHomeFirstListFragmentListener;

    public void setOnHomeFirstListFragmentListener(OnHomeFirstListFragmentListener onHomeFirstListFragmentListener) {
        this.onHomeFirstListFragmentListener = onHomeFirstListFragmentListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("Type", 1);
        }
    }

    @BindView(R.id.home_list)
    RecyclerView home_list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_first_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        dataList = new ArrayList<>();
        initList();
        // This first request goes out before any location arrives; backLocation and
        // backLocationFail below request the same page again with the place fields as they stand
        // then.
        getData(pageIndex, pageSize);
        requestTakeLocation();
        return view;
    }

    Unbinder unbinder;

    HomeFirstListItemAdapter homeListItemAdapter;
    ArrayList<LittleMineVideoInfo.VideoListBean> dataList;

    @Override
    protected void backLocation() {
        getData(pageIndex, pageSize);
    }

    @Override
    protected void backLocationFail() {
        getData(pageIndex, pageSize);
    }

    private void getData(final int pageIndex, final int pageSize) {
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();

        params.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);

        // city, district, housingEstate, longitude and latitude are inherited fields. Type 0, or
        // any value outside 1 to 4, sends no place at all.
        switch (type) {
            case 1:
                params.addFormDataPart("city", city);
                break;
            case 2:
                params.addFormDataPart("district", district);
                break;
            case 3:
                params.addFormDataPart("housingEstate", housingEstate);
                break;
            case 4:
                params.addFormDataPart("lng", longitude);
                params.addFormDataPart("lat", latitude);
                break;
        }


        HttpRequest.get(API.get_getRecommendVideoListNew, params, new VideoCommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                // The header is closed before the body is parsed, so it also closes when the
                // response code is not 200.
                if (onHomeFirstListFragmentListener != null && isHandRefresh) {
                    onHomeFirstListFragmentListener.onRefreshFinish();
                    isHandRefresh = false;
                }

                CommonResponseByVideo<LittleMineVideoInfo> homeFirstInfoCommonResponse = Common.getGson().fromJson(json, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                }.getType());
                if (homeFirstInfoCommonResponse.getCode().equals("200")) {

                    // The end check reads the fields, not the parameters. With total 25, field
                    // pageIndex 2 gives 25 <= 2 * 10, which is false, so loading continues; at
                    // page 3, 25 <= 30 ends it. After the player reload the field is still 3, so
                    // the same 30 is compared.
                    if (homeFirstInfoCommonResponse.getData().getTotal() <= HomeFirstListFragment.this.pageIndex * HomeFirstListFragment.this.pageSize) {
                        homeListItemAdapter.loadMoreEnd();
                    } else {
                        homeListItemAdapter.loadMoreComplete();
                    }
                    // Turns load-more back on after onRefresh switched it off for the reload.
                    homeListItemAdapter.setEnableLoadMore(true);
                    // Page 1 (sent again after the location) replaces the list, as setNewData does the adapter's.
                    if (pageIndex == 1) {
                        dataList = new ArrayList<>();
                    }
                    dataList.addAll(homeFirstInfoCommonResponse.getData().getVideoList());
                    if (pageIndex == 1) {
                        homeListItemAdapter.setNewData(homeFirstInfoCommonResponse.getData().getVideoList());
                    } else {
                        homeListItemAdapter.addData(homeFirstInfoCommonResponse.getData().getVideoList());
                    }


                } else {
                    ToastUtils.show(homeFirstInfoCommonResponse.getMessage());
                    if (pageIndex > 1) {
                        HomeFirstListFragment.this.pageIndex = pageIndex - 1;
                        homeListItemAdapter.loadMoreFail();
                    }
                }
            }

            // A next page that failed, here or with an error code above, puts the page count back
            // and marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (pageIndex > 1) {
                    HomeFirstListFragment.this.pageIndex = pageIndex - 1;
                    homeListItemAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initList() {
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps, and with no item animator, changes redraw without animation.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        home_list.setItemAnimator(null);
        home_list.setLayoutManager(mStaggeredGridLayoutManager);

        homeListItemAdapter = new HomeFirstListItemAdapter(dataList);
        homeListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The count is raised before the request so the callback's end check sees the new
                // page; onFailure and the error branch lower it again.
                pageIndex++;
                getData(pageIndex, pageSize);
            }
        }, home_list);
        // Load-more fires once the list scrolls to within 8 items of its end.
        homeListItemAdapter.setPreLoadNumber(8);
        //少于一页时禁用加载更多
        homeListItemAdapter.disableLoadMoreIfNotFullPage();
        // The footer layout supplies the three child ids the adapter shows for loading, failed and
        // all-loaded; loadMoreFail brings up the failed one.
        homeListItemAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_list_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.list_footer_load_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_false_layout;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.list_footer_all_layout;
            }
        });
        home_list.setAdapter(homeListItemAdapter);

        homeListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The ArrayList goes through the Serializable overload of putExtra, so every
                // VideoListBean must be serializable. The paging values and place extras mirror
                // those of the request.
                intent.putExtra("VideoList", dataList);
                intent.putExtra("PageIndex", pageIndex);
                intent.putExtra("PageSize", pageSize);
                intent.putExtra("Position", position);
                intent.putExtra("Type", 1);
                intent.putExtra("RequestType", type);
                switch (type) {
                    case 1:
                        intent.putExtra("City", city);
                        break;
                    case 2:
                        intent.putExtra("District", district);
                        break;
                    case 3:
                        intent.putExtra("HousingEstate", housingEstate);
                        break;
                    case 4:
                        intent.putExtra("Lng", longitude);
                        intent.putExtra("Lat", latitude);
                        break;
                }
                // Request code 200 is the one onActivityResult answers with a full reload.
                startActivityForResult(intent, 200);
            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * The parent implements this to close its refresh header. It is called once per onRefresh, on
     * the first successful response after it.
     */
    public interface OnHomeFirstListFragmentListener {
        void onRefreshFinish();
    }

    /**
     * Called by the parent on a pull. Load-more is switched off so a footer request cannot overlap
     * the page 1 reload; the success callback switches it back on.
     */
    public void onRefresh() {
        pageIndex = 1;
        dataList = new ArrayList<>();
        isHandRefresh = true;
        homeListItemAdapter.setEnableLoadMore(false);
        getData(pageIndex, pageSize);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads everything shown so far in one request. With field pageIndex 3, it asks for page
        // 1 with size 3 * 10 = 30, which replaces the adapter's data. The field stays 3, so the
        // next load-more asks for page 4 of size 10, items 31 to 40.
        switch (requestCode){
            case 200:
                dataList = new ArrayList<>();
                getData(1, pageIndex * pageSize);
                break;
        }
    }
}
