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
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.DynamicListModel;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.activity.VideoPlayerActivity2;
import com.telvoro.fitness.ui.adapter.HomeFirstListItemAdapter2;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telvoro.fitness.http.API;

/**
 * Two-column staggered feed of dynamic posts. It loads page by page and reloads from page 1 after
 * the user returns from an opened item.
 */
public class HomeFirstListFragment2 extends BaseFragment {

    @BindView(R.id.home_list)
    RecyclerView home_list;
    Unbinder unbinder;
    HomeFirstListItemAdapter2 homeListItemAdapter;
    ArrayList<DynamicModel> dataList;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 only when no arguments are set. When arguments exist, onCreate reads "Type" with a
     * default of 1.
     */
    private int type = 0;
    /**
     * Set only by onRefresh, so onRefreshFinish fires once per manual refresh. The first
     * successful response clears it.
     */
    private boolean isHandRefresh = false;
    /**
     * Set when an item is opened, so the next onResume reloads page 1 exactly once.
     */
    private boolean isNeedLoad = false;

    private OnHomeFirstListFragment2Listener onHomeFirstListFragment2Listener;

    public static HomeFirstListFragment2 getInstance(int type) {
        HomeFirstListFragment2 fragment = new HomeFirstListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnHomeFirstListFragment2Listener(OnHomeFirstListFragment2Listener onHomeFirstListFragment2Listener) {
        this.onHomeFirstListFragment2Listener = onHomeFirstListFragment2Listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.type = getArguments().getInt("Type", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_first_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        dataList = new ArrayList<>();
        initList();
        // The first request uses pageIndex 1. backLocation and backLocationFail send the same
        // request again for the current pageIndex.
        getData(pageIndex, pageSize);
        requestTakeLocation();
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void backLocation() {
        // Location success and failure both lead to the same reload, so the feed loads even
        // without a location.
        getData(pageIndex, pageSize);
    }

    @Override
    protected void backLocationFail() {
        getData(pageIndex, pageSize);
    }

    /**
     * Does nothing unless a logged-in user exists. A requestPageIndex of 1 replaces the adapter's
     * items, and any other value appends to them.
     */
    private void getData(final int requestPageIndex, int requestPageSize) {
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", requestPageIndex);
        params.addFormDataPart("pageSize", requestPageSize);
        HttpRequest.get(API.get_dynamicVideoList, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                // Runs before the body is parsed, so the host's refresh indicator stops even when
                // the server returns an error code.
                if (onHomeFirstListFragment2Listener != null && isHandRefresh) {
                    onHomeFirstListFragment2Listener.onRefreshFinish();
                    isHandRefresh = false;
                }
                CommonResponse<DynamicListModel> commonResponse = Common.getGson().fromJson(response, new TypeToken<CommonResponse<DynamicListModel>>() {
                }.getType());
                // Only code 1000 is treated as success. Any other code shows the server message
                // and leaves the list unchanged; a next page is then offered again at the footer.
                if (commonResponse.getMeta().getCode() != 1000) {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    if (requestPageIndex > 1) {
                        pageIndex--;
                        homeListItemAdapter.loadMoreFail();
                    }
                    return;
                }
                // Compares against the field pageIndex, not requestPageIndex. For example, with
                // total 25 and pageSize 10, page 2 gives 20 < 25, so more pages remain. Page 3
                // gives 30 >= 25, so the end footer is shown.
                if (commonResponse.getData().getPageInfo().getTotal() <= (pageIndex * pageSize)) {
                    homeListItemAdapter.loadMoreEnd();
                } else {
                    homeListItemAdapter.loadMoreComplete();
                }
                // Load more is switched off by onRefresh. It is switched back on only after a
                // successful response.
                homeListItemAdapter.setEnableLoadMore(true);

                // dataList and the adapter's list are updated separately. After setNewData the
                // adapter holds the response list itself.
                dataList.addAll(commonResponse.getData().getPageInfo().getList());
                if (requestPageIndex == 1) {
                    homeListItemAdapter.setNewData(commonResponse.getData().getPageInfo().getList());
                } else {
                    homeListItemAdapter.addData(commonResponse.getData().getPageInfo().getList());
                }
            }

            // A next page that failed, here or with an error code above, puts the page count back
            // and marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (requestPageIndex > 1) {
                    pageIndex--;
                    homeListItemAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initList() {
        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between columns
        // while the user scrolls. With no item animator, data changes are drawn without
        // animations.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        home_list.setItemAnimator(null);
        home_list.setLayoutManager(layoutManager);
        homeListItemAdapter = new HomeFirstListItemAdapter2(dataList);
        homeListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex advances before the request is sent; a failed page takes it back.
                pageIndex++;
                getData(pageIndex, pageSize);
            }
        }, home_list);
        // Load more is requested when the user scrolls within 8 items of the end of the list.
        homeListItemAdapter.setPreLoadNumber(8);
        // Load more stays disabled when the first page does not fill the screen.
        homeListItemAdapter.disableLoadMoreIfNotFullPage();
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
                isNeedLoad = true;
                // Items without a videoGif open their comment list. All other items open the video
                // player.
                if (Common.isEmpty(homeListItemAdapter.getData().get(position).getVideoGif())) {
                    //跳转评论列表
                    Intent intent = new Intent(getActivity(), CommentListActivity.class);
                    intent.putExtra("DynamicId", homeListItemAdapter.getData().get(position).getId() + "");
                    startActivity(intent);
                } else { //跳转播放
                    // The player receives a one-element list, so "Position" is always 0. "Type" is
                    // sent as 3.
                    ArrayList<LittleMineVideoInfo.VideoListBean> videoListBeans = new ArrayList<>();
                    LittleMineVideoInfo.VideoListBean videoListBean = new LittleMineVideoInfo.VideoListBean();
                    videoListBean.setVideoId(homeListItemAdapter.getData().get(position).getVideoId());
                    videoListBean.setTitle(homeListItemAdapter.getData().get(position).getTitle());
                    videoListBean.setForwardCount(homeListItemAdapter.getData().get(position).getForwardCount());
                    videoListBean.setFileUrl(homeListItemAdapter.getData().get(position).getVideoUrl());
                    videoListBean.setDynamicId(homeListItemAdapter.getData().get(position).getId() + "");
                    BaseVideoSourceModel.UserBean userBean = new BaseVideoSourceModel.UserBean();
                    userBean.setAvatarUrl(homeListItemAdapter.getData().get(position).getUser().getHeadPic());
                    userBean.setUserId(homeListItemAdapter.getData().get(position).getUser().getId() + "");
                    userBean.setUserName(homeListItemAdapter.getData().get(position).getUser().getName());
                    videoListBean.setUser(userBean);
                    videoListBean.setIsLike(homeListItemAdapter.getData().get(position).getIsLike());
                    videoListBean.setLikeCount(homeListItemAdapter.getData().get(position).getLikeCount());
                    videoListBean.setDescription(homeListItemAdapter.getData().get(position).getContent());
                    videoListBean.setProvince(homeListItemAdapter.getData().get(position).getProvince());
                    videoListBean.setCity(homeListItemAdapter.getData().get(position).getCity());
                    videoListBean.setDistrict(homeListItemAdapter.getData().get(position).getDistrict());
                    videoListBean.setAddress(homeListItemAdapter.getData().get(position).getAddress());
                    videoListBean.setHousingEstate(homeListItemAdapter.getData().get(position).getHousingEstate());
                    videoListBean.setShareUrl(homeListItemAdapter.getData().get(position).getShareUrl());
                    videoListBean.setGifUrl(homeListItemAdapter.getData().get(position).getVideoGif());
                    videoListBeans.add(videoListBean);
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity2.class);
                    intent.putExtra("VideoList", videoListBeans);
                    intent.putExtra("Position", 0);
                    intent.putExtra("Type", 3);
                    intent.putExtra("DynamicId", homeListItemAdapter.getData().get(position).getId() + "");
                    startActivity(intent);
                }
                // Posts operate with type 1 for the clicked item on both paths, after the new
                // activity has been started.
                operate(homeListItemAdapter.getData().get(position).getId() + "");
            }
        });
    }

    /**
     * Sends the request without a callback, so both the result and any failure are ignored. The
     * logged-in user is read without a null check.
     */
    private void operate(String dynamicId) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        params.addFormDataPart("type", 1);
        HttpRequest.post(API.post_operate, params);
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refresh starts, so each return from an opened item reloads
        // only once.
        if (isNeedLoad) {
            onRefresh();
            isNeedLoad = false;
        }
    }

    /**
     * Resets to page 1 and disables load more until the response arrives. getData re-enables it on
     * success.
     */
    public void onRefresh() {
        pageIndex = 1;
        dataList = new ArrayList<>();
        isHandRefresh = true;
        homeListItemAdapter.setEnableLoadMore(false);
        getData(pageIndex, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads everything shown so far in one request: page 1 with a size of pageIndex *
        // pageSize. For example, pageIndex 3 gives 30 items. pageIndex itself is left unchanged,
        // so the next load more asks for page 4 with size 10.
        if (requestCode == 200) {
            dataList = new ArrayList<>();
            getData(1, pageIndex * pageSize);
        }
    }

    /**
     * Any String posted on the default EventBus triggers a full refresh, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        onRefresh();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Implemented by the host to stop its refresh indicator when a manual refresh gets a response.
     */
    public interface OnHomeFirstListFragment2Listener {
        void onRefreshFinish();
    }
}
