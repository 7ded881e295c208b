/*
 * Shows a paged list of users from the trained-friends endpoint for the identity given to
 * getInstance, and opens the dynamic screen of a tapped user. onCreateView binds the views, starts
 * the request for page 1 and builds the adapter. Load-more, pull-to-refresh and a tap on the empty
 * view all lead back to getData, which sends pageIndex, pageSize, the identity and the signed-in
 * user's id. Its callback appends each page to the adapter, or replaces the adapter's contents for
 * page 1, and sets the footer to complete, end or failed. pageIndex is state shared by all these
 * paths: load-more raises it before a request, refresh and the empty view set it to 1, and failed
 * later pages move it back.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.TrainedFriendsModel;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.activity.MyDynamicActivity;
import com.telvoro.fitness.ui.adapter.HomeThirdListItemAdapter;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.telvoro.fitness.http.API;

public class HomeThirdListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.home_third_refresh)
    SwipeRefreshLayout home_third_refresh;
    @BindView(R.id.home_third_list) RecyclerView home_third_list;
    HomeThirdListItemAdapter homeThirdListItemAdapter;
    /**
     * Rows received since the last refresh; each successful page is added, and onRefresh replaces
     * it with an empty list.
     */
    private List<UserInfoModel> dataList;
    //当前选定的身份
    private int type = 0;

    /**
     * Puts the identity in the arguments Bundle under "Type", where it is kept across fragment
     * re-creation; onCreate reads it back.
     */
    public static HomeThirdListFragment getInstance(int type) {
        HomeThirdListFragment homeThirdListFragment = new HomeThirdListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        homeThirdListFragment.setArguments(bundle);
        return homeThirdListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments type stays 0, and getData sends 0 as selectIdentity.
        if(getArguments() != null){
            type = getArguments().getInt("Type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views= inflater.inflate(R.layout.fragment_home_third_list,container,false);
        unbinder = ButterKnife.bind(this, views);

        dataList = new ArrayList<>();

        // Asks for page pageIndex, which is 1 on first creation, and initView then builds the
        // adapter that getData's callback fills.
        getData(pageIndex, pageSize);
        initView();
        return views;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.view_empty, home_third_list, false);
        // Tapping the empty view reloads page 1 through the click filter in
        // EmptyViewClickListener.
        noDataView.setOnClickListener(new EmptyViewClickListener(this));
        return noDataView;
    }

    /**
     * Must run after ButterKnife.bind, because it uses both bound views: the list for the adapter
     * and the layout for the refresh listener.
     */
    private void initView() {
        homeThirdListItemAdapter = new HomeThirdListItemAdapter(dataList);
        homeThirdListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised first and passed by value, so the callback knows which
                // page it asked for as requestPageIndex even if pageIndex changes meanwhile.
                pageIndex++;
                getData(pageIndex, pageSize);
            }
        }, home_third_list);
        //设置预加载的位置
        homeThirdListItemAdapter.setPreLoadNumber(15);
        // Load-more is turned off while the shown items don't fill the RecyclerView.
        homeThirdListItemAdapter.disableLoadMoreIfNotFullPage();
        // The footer uses view_list_footer, with one child view each for loading, all loaded and
        // failed; the adapter shows the one that matches its load-more state.
        homeThirdListItemAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_list_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.list_footer_load_layout;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.list_footer_all_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_false_layout;
            }
        });
        RecyclerViewUtil.initNoDecoration(getActivity(), home_third_list, homeThirdListItemAdapter);
        homeThirdListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both ids are turned into strings by prefixing "", so they compare as text
                // whatever their numeric type. A match opens MyDynamicActivity with Type 1; any
                // other id opens it with Type 2 and that id as VideoUserId.
                if((""+homeThirdListItemAdapter.getData().get(position).getId()).equals(""+ MyApplication.getInstance().getLoginUserInfoModel().getUser().getId())){
                    //点击的是自己，跳转自己的动态
                    Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                }else{
                    //此人不是登录的人，查看别人的动态
                    Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("VideoUserId", ""+homeThirdListItemAdapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // The empty view shows whenever the adapter holds no items, and a tap on it reloads page
        // 1.
        homeThirdListItemAdapter.setEmptyView(getEmptyDataView());
        home_third_refresh.setOnRefreshListener(this);
    }

    /**
     * pageIndex starts at 1; pageSize stays 20 and is sent with every request.
     */
    int pageIndex = 1;
    int pageSize = 20;

    @Override
    public void onRefresh() {
        // With page 1 and an empty dataList, the next successful response goes through setNewData
        // and replaces everything shown.
        home_third_refresh.setRefreshing(true);
        pageIndex = 1;
        dataList = new ArrayList<>();
        getData(pageIndex, pageSize);
    }


    /**
     * 获取数据
     */
    void getData(final int requestPageIndex, int requestPageSize) {
        // Without an application instance or a signed-in user, no request is sent and nothing here
        // changes.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("currentPage", requestPageIndex);
        requestParams.addFormDataPart("pageSize", requestPageSize);
        //查看的身份
        requestParams.addFormDataPart("selectIdentity", type);
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.get(API.get_trainFriendsList, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // Stops the pull-to-refresh spinner on each response, load-more responses
                // included.
                home_third_refresh.setRefreshing(false);
                CommonResponse<TrainedFriendsModel> commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<TrainedFriendsModel>>(){}.getType());
                if(commonResponse.getMeta().getCode() == 1000){
                    //成功，其他，提示msg
                    if(commonResponse.getData().getPageInfo().getTotal() <= ((pageIndex) * pageSize)){
                        homeThirdListItemAdapter.loadMoreEnd();
                    }else{
                        homeThirdListItemAdapter.loadMoreComplete();
                    }
                    // Load-more is enabled again after each successful page, so a page 1 reply
                    // from refresh or the empty view turns it back on.
                    homeThirdListItemAdapter.setEnableLoadMore(true);
                    // dataList collects every page, while the adapter gets the same page
                    // separately below.
                    dataList.addAll(commonResponse.getData().getPageInfo().getList());
                    // Page 1 replaces the adapter's contents; later pages are added after the rows
                    // already shown.
                    if(requestPageIndex == 1){
                        homeThirdListItemAdapter.setNewData(commonResponse.getData().getPageInfo().getList());
                    }else{
                        homeThirdListItemAdapter.addData(commonResponse.getData().getPageInfo().getList());
                    }
                }else{
                    //其他提示msg
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    // For page 1 the error only shows the message; the rows shown and pageIndex
                    // stay as they were.
                    if(requestPageIndex > 1){
                        pageIndex = requestPageIndex - 1;
                        homeThirdListItemAdapter.loadMoreFail();
                    }
                }

            }

            // A failed next page, here or with an error code above, puts the page count back and
            // marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The spinner is stopped on failure too, so a failed refresh doesn't leave it
                // turning.
                home_third_refresh.setRefreshing(false);
                if(requestPageIndex > 1){
                    pageIndex = requestPageIndex - 1;
                    homeThirdListItemAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Click handler for the empty view. It holds the fragment it reloads and runs each click
     * through ClickFilterHook's repeated-click check before onClickBody runs.
     */
    static class EmptyViewClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final HomeThirdListFragment fragment;

        static {
            // The static join point is built once, when the class loads, and is reused for every
            // click.
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("HomeThirdListFragment.java", EmptyViewClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.home.HomeThirdListFragment$1", "android.view.View", "v", "", "void"), 87);
        }

        EmptyViewClickListener(HomeThirdListFragment homeThirdListFragment) {
            this.fragment = homeThirdListFragment;
        }

        public void onClick(View view) {
            // A new join point for each click carries this listener and the view, and
            // onClickAdvice gets it both as a plain and as a proceeding join point.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        //过滤重复点击，距上次点击不足过滤时间则忽略
        private static void onClickAdvice(EmptyViewClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
            // The last click time is read and written through static methods of ClickFilterHook,
            // so it isn't kept per listener. Example: with a filter time of 500 ms and a last
            // click at 1000 ms, a click at 1300 ms gives 300 < 500 and is only logged, while one
            // at 1600 ms gives 600 and runs.
            if (System.currentTimeMillis()
                    - ClickFilterHook.getLastClickTime()
                    >= ClickFilterHook.getFilterTime()) {
                // The time is recorded before the body runs, so a click during a slow or failing
                // body is still measured from this one.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                } catch (Throwable th) {
                    // Any Throwable from the body is printed and caught here, so it doesn't leave
                    // the click handler.
                    th.printStackTrace();
                }
            } else {
                Log.e("ClickFilterHook", "重复点击,已过滤");
            }
        }

        private static void onClickBody(EmptyViewClickListener listener, View view, JoinPoint joinPoint) {
            // Setting page 1 before the request makes a successful reply go through setNewData.
            listener.fragment.pageIndex = 1;
            listener.fragment.getData(listener.fragment.pageIndex, listener.fragment.pageSize);
        }
    }
}
