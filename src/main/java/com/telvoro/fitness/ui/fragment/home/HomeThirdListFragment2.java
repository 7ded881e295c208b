/*
 * Shows the signed-in user's classmates grouped by school, as a two-level list in which each
 * school row is followed by its classmates, and opens the dynamic screen of a tapped classmate.
 * getData fetches the school list in one request with no paging. Each successful response stores
 * the list in dataList and calls initView again, which builds new wrapper entities and a new
 * adapter, attaches them to the RecyclerView and expands every school. Pull-to-refresh and a tap
 * on the empty view both call getData.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.GetSchoolListResultModel;
import com.telvoro.fitness.model.SchoolModel;
import com.telvoro.fitness.model.layered.SchoolMultiItemEntity;
import com.telvoro.fitness.model.layered.UserInfoMultiItemEntity;
import com.telvoro.fitness.ui.activity.MyDynamicActivity;
import com.telvoro.fitness.ui.adapter.HomeThirdListItemAdapter2;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.telvoro.fitness.http.API;

public class HomeThirdListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.home_third_refresh)
    SwipeRefreshLayout home_third_refresh;
    @BindView(R.id.home_third_list) RecyclerView home_third_list;
    HomeThirdListItemAdapter2 homeThirdListItemAdapter;
    /**
     * Schools from the last successful response; onRefresh empties it, and the next success
     * replaces it.
     */
    private List<SchoolModel> dataList;
    //当前选定的身份
    private int type = 0;

    /**
     * Stores the identity under "Type" in the arguments; onCreate copies it into type.
     */
    public static HomeThirdListFragment2 getInstance(int type) {
        HomeThirdListFragment2 homeThirdListFragment = new HomeThirdListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        homeThirdListFragment.setArguments(bundle);
        return homeThirdListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        // The adapter, the empty view and the refresh listener are set up at once, so a first
        // request that fails leaves a list that can be pulled or tapped to load again. Each
        // successful response builds them again with its schools.
        getData();
        initView();
        return views;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.view_empty, home_third_list, false);
        // Tapping the empty view reloads the whole list through the click filter in
        // EmptyViewClickListener.
        noDataView.setOnClickListener(new EmptyViewClickListener(this));
        return noDataView;
    }

    /**
     * Flat list handed to the adapter: one SchoolMultiItemEntity per school, each holding its
     * classmates as sub-items.
     */
    private List<MultiItemEntity> multiItemEntityList;

    /**
     * Rebuilds the list from dataList, so the first call, with dataList empty, creates an empty
     * adapter that shows the empty view. Example: two schools with 3 and 0 classmates give two
     * top-level entities, the first with 3 sub-items.
     */
    private void initView() {
        multiItemEntityList = new ArrayList<>();
        for(int i = 0; i < dataList.size(); i++){
            SchoolMultiItemEntity schoolMultiItemEntity = new SchoolMultiItemEntity();
            schoolMultiItemEntity.setSchoolModel(dataList.get(i));

            // Reads each school's getClassmateList size directly, so that list must be present for
            // every school.
            for(int m = 0; m < dataList.get(i).getClassmateList().size(); m++){
                UserInfoMultiItemEntity userInfoMultiItemEntity = new UserInfoMultiItemEntity();
                userInfoMultiItemEntity.setUserInfoModel(dataList.get(i).getClassmateList().get(m));
                schoolMultiItemEntity.addSubItem(userInfoMultiItemEntity);
            }

            multiItemEntityList.add(schoolMultiItemEntity);
        }

        homeThirdListItemAdapter = new HomeThirdListItemAdapter2(multiItemEntityList, new HomeThirdListItemAdapter2.OnHomeThirdListItemAdapter2Listener() {
            @Override
            public void onItemClick(String id) {
                // An id that Common.isEmpty reports as empty only shows a toast. Any other id is
                // compared as text with the signed-in user's id: a match opens MyDynamicActivity
                // with Type 1, and otherwise it opens with Type 2 and that id as VideoUserId.
                if(Common.isEmpty(id)){
                    ToastUtils.show("该用户不存在");
                }else{
                    if(id.equals(""+MyApplication.getInstance().getLoginUserInfoModel().getUser().getId())){
                        //点击的是自己，跳转自己的动态
                        Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                        intent.putExtra("Type", 1);
                        startActivity(intent);
                    }else{
                        //此人不是登录的人，查看别人的动态
                        Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                        intent.putExtra("Type", 2);
                        intent.putExtra("VideoUserId", id);
                        startActivity(intent);
                    }
                }
            }
        });
        //类型为1的条目占一份，其余占满一行
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return homeThirdListItemAdapter.getItemViewType(position) == HomeThirdListItemAdapter2.TYPE_LEVEL_1 ? 1: manager.getSpanCount();
            }
        });
        // Each call sets a new adapter, replacing the one shown before.
        home_third_list.setAdapter(homeThirdListItemAdapter);
        home_third_list.setLayoutManager(manager);
        homeThirdListItemAdapter.setEmptyView(getEmptyDataView());
        home_third_refresh.setOnRefreshListener(this);

        //展开所有
        for (int i = 0; i < multiItemEntityList.size(); ++i) {
            if (multiItemEntityList.get(i).getItemType() == HomeThirdListItemAdapter2.TYPE_LEVEL_0) {
                homeThirdListItemAdapter.expand(i);
            }
        }
    }


    @Override
    public void onRefresh() {
        home_third_refresh.setRefreshing(true);
        // Emptying dataList doesn't change the rows shown; the list is rebuilt only when the
        // response succeeds.
        dataList = new ArrayList<>();
        getData();
    }


    /**
     * 获取数据
     */
    void getData() {
        // Stops without a request when there is no application instance or no signed-in user.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        // Only the token header and userId are sent; no page number or page size goes with this
        // request.
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.get(API.get_trainFriendsListBySchool, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // Stops the refresh spinner on any response that reaches onSuccess.
                home_third_refresh.setRefreshing(false);
                CommonResponse<GetSchoolListResultModel> commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<GetSchoolListResultModel>>(){}.getType());
                if(commonResponse.getMeta().getCode() == 1000){
                    //成功，其他，提示msg
                    dataList = commonResponse.getData().getSchoolList();
                    initView();
                }else{
                    //其他提示msg
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }

            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Empty-view click handler that holds the fragment it reloads and lets a click through only
     * after ClickFilterHook's filter time has passed since the last recorded click.
     */
    static class EmptyViewClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final HomeThirdListFragment2 fragment;

        static {
            // Built once when the class loads and reused for every click.
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("HomeThirdListFragment2.java", EmptyViewClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.home.HomeThirdListFragment2$1", "android.view.View", "v", "", "void"), 90);
        }

        EmptyViewClickListener(HomeThirdListFragment2 homeThirdListFragment2) {
            this.fragment = homeThirdListFragment2;
        }

        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        //过滤重复点击，距上次点击不足过滤时间则忽略
        private static void onClickAdvice(EmptyViewClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
            if (System.currentTimeMillis()
                    - ClickFilterHook.getLastClickTime()
                    >= ClickFilterHook.getFilterTime()) {
                // Recording the time before the body runs means a click during a slow reload is
                // still filtered against this one.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                Log.e("ClickFilterHook", "重复点击,已过滤");
            }
        }

        private static void onClickBody(EmptyViewClickListener listener, View view, JoinPoint joinPoint) {
            // Reloads the whole school list; this request has no page number to reset.
            listener.fragment.getData();
        }
    }
}
