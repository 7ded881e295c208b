/*
 * Shows a paged list of one user's videos, fetched from the personal video list endpoint, in a
 * staggered grid. getInstance stores a type and a user id in the arguments, and onCreate reads
 * them back; type 2 sends that user id, type 1 the logged-in user's id, and any other type sends
 * no user id. getData replaces the list for page 1 and appends any later page, and sets isLoadAll
 * once the server's total is covered. Only loadMore asks for a next page, raising pageIndex first;
 * the adapter's own load-more callback fetches nothing. Tapping a video opens the player, and
 * coming back reloads every page loaded so far in one request.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.telvoro.fitness.ui.adapter.MyDynamicFirstItemAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class MyDynamicFirstFragment extends BaseFragment {
    @BindView(R.id.my_dynamic_list_view)
    RecyclerView my_dynamic_list_view;
    private MyDynamicFirstItemAdapter myDynamicFirstItemAdapter;
    private int type;
    private String videoUserId;
    /**
     * Highest page asked for so far, counted from 1; loadMore raises it before its request, and a
     * failed next page lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * Set from the last successful response; while true, loadMore does nothing and the adapter
     * shows the all-loaded footer.
     */
    private boolean isLoadAll = false;
    Unbinder unbinder;

    /**
     * The keys "Type" and "VideoUsrId" must match the ones onCreate reads.
     */
    public static MyDynamicFirstFragment getInstance(int type, String videoUserId) {
        MyDynamicFirstFragment myDynamicFirstFragment = new MyDynamicFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        bundle.putString("VideoUsrId", videoUserId);
        myDynamicFirstFragment.setArguments(bundle);
        return myDynamicFirstFragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and videoUserId null, so getData sends no userId at all.
        if (getArguments() != null) {
            type = getArguments().getInt("Type");
            videoUserId = getArguments().getString("VideoUsrId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_dynamic_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first load is always page 1 with the default size of 30.
        getData(pageIndex, pageSize);
        return view;
    }

    private void getData(final int requestPageIndex, final int requestPageSize) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("token", MyApplication.getInstance().getLoginUserInfoModel().getVideoUser().getData().getToken());
        requestParams.addFormDataPart("currentPage", requestPageIndex);
        requestParams.addFormDataPart("pageSize", requestPageSize);
        if (type == 2) {
            requestParams.addFormDataPart("userId", videoUserId);
        } else if (type == 1) {
            requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        }
        HttpRequest.get(API.get_getPersonalVideoList, requestParams
                , new VideoCommonHttpRequestCallback(getFragmentManager()) {
                    @Override
                    protected void onSuccess(String content) {
                        super.onSuccess(content);
                        CommonResponseByVideo responseT = Common.getGson().fromJson(content, new TypeToken<CommonResponseByVideo<LittleMineVideoInfo>>() {
                        }.getType());
                        // The code is compared as a string, so only exactly "200" counts as
                        // success.
                        if (responseT.getCode().equals("200")) {
                            // The list is complete once the total fits in the pages asked for:
                            // with a total of 65 and a size of 30, page 2 gives 65 <= 60, false,
                            // so more remain, while page 3 gives 65 <= 90, true, and the list
                            // ends.
                            if (((LittleMineVideoInfo) responseT.getData()).getTotal() <= requestPageIndex * requestPageSize) {
                                myDynamicFirstItemAdapter.loadMoreEnd();
                                isLoadAll = true;
                            } else {
                                isLoadAll = false;
                                myDynamicFirstItemAdapter.loadMoreComplete();
                            }
                            myDynamicFirstItemAdapter.setEnableLoadMore(true);
                            // Page 1 replaces the whole list, and that includes the reload from
                            // onActivityResult, which asks for page 1 with a larger size.
                            if (requestPageIndex == 1) {
                                myDynamicFirstItemAdapter.setNewData(((LittleMineVideoInfo) responseT.getData()).getVideoList());
                            } else {
                                myDynamicFirstItemAdapter.addData(((LittleMineVideoInfo) responseT.getData()).getVideoList());
                            }
                        } else {
                            ToastUtils.show(responseT.getMessage());
                            if (requestPageIndex > 1) {
                                pageIndex--;
                            }
                        }
                    }

                    // A next page that failed, here or with an error code above, puts the page
                    // count back, so the next scroll to the end asks for the same page again.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        if (requestPageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    private void initView() {
        myDynamicFirstItemAdapter = new MyDynamicFirstItemAdapter(new ArrayList<>());
        myDynamicFirstItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only sets the footer's state; the next page is fetched through loadMore.
                if (isLoadAll) {
                    myDynamicFirstItemAdapter.loadMoreEnd();
                } else {
                    myDynamicFirstItemAdapter.loadMoreComplete();
                }
            }
        }, my_dynamic_list_view);
        RecyclerViewUtil.initStaggeredGridScroll(my_dynamic_list_view, myDynamicFirstItemAdapter, 3);
        // Maps the footer layout's three child views to the loading, all-loaded and failed states.
        myDynamicFirstItemAdapter.setLoadMoreView(new LoadMoreView() {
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
        myDynamicFirstItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // Copies the current items into a new ArrayList so that the whole list goes in the
                // intent as one serializable extra.
                ArrayList list = new ArrayList();
                list.addAll(myDynamicFirstItemAdapter.getData());
                intent.putExtra("VideoList", list);
                intent.putExtra("PageIndex", pageIndex);
                intent.putExtra("PageSize", pageSize);
                intent.putExtra("Position", position);
                // The player always gets 2 as "Type", while this fragment's own type goes in
                // "RequestType".
                intent.putExtra("Type", 2);
                intent.putExtra("RequestType",type);
                intent.putExtra("VideoUserId",videoUserId);
                // Request code 200 is the one onActivityResult checks for the reload.
                startActivityForResult(intent, 200);
            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, even when the player was closed without a result.
        if (requestCode == 200) {
            // Fetches everything loaded so far as one page: with pageIndex 3 and pageSize 30, page
            // 1 is asked for with a size of 90. pageIndex is left unchanged, so the next loadMore
            // goes on with page 4.
            int requestPageSizeNum = pageIndex * pageSize;
            getData(1, requestPageSizeNum);
        }
    }

    /**
     * Skipped once isLoadAll is set; otherwise it moves to the next page and fetches it with the
     * normal page size.
     */
    public void loadMore() {
        if (!isLoadAll) {
            pageIndex++;
            getData(pageIndex, pageSize);
        }
    }
}
