/*
 * Shows a paged list of a user's dynamics in a RecyclerView and, for a freshly uploaded video,
 * animates a simulated processing progress on the first row. getPersonalDynamicList is the single
 * fetch path: onCreateView, onRefresh, loadMore, the empty-view listener and the comment-screen
 * result all call it. Its callback uses the page number to choose between replacing and appending
 * adapter data, and the server's total to decide whether more pages remain. pageIndex is shared
 * state that callers advance or reset before fetching and that the callback rolls back on failure.
 * A string event on EventBus stops the progress timer and reloads page 1.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.model.MyDynamicListModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.adapter.MyDynamicSecondItemAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telvoro.fitness.http.API;

/**
 * 个人动态列表页面
 */

public class MyDynamicSecondFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.my_dynamic_list_view)
    RecyclerView my_dynamic_list_view;
    /**
     * 真实分页页数
     */
    int pageIndex = 1;
    /**
     * 分页大小
     */
    int pageSize = 10;
    /**
     * Created in initView before the first fetch; the fetch callback and the progress timer both
     * dereference it.
     */
    MyDynamicSecondItemAdapter myDynamicSecondItemAdapter;
    /**
     * 是否已经加载了全部数据
     */
    private boolean isLoadAll = false;

    /**
     * 1--我的动态,2--视频动态
     */
    private int type;

    /**
     * 视频所属人ID
     */
    private String videoUserId;

    /**
     * 是否显示进度加载
     */
    private boolean isShowProgress = false;

    /**
     * 上传的视频的时间
     */
    private long videoTime;

    /**
     * Running progress value pushed to the adapter on each tick and reset to 0 by setProgress.
     */
    private int currentProgress;
    /**
     * Carry-over between ticks: each tick adds how far its step fell short of the per-tick share,
     * and the next step's lower bound is this value plus 2.
     */
    private int lastProgress;
    private CountDownTimer countDownTimer;
    /**
     * Value shown when the timer finishes, drawn as 95 to 98.
     */
    private int endProgress;
    /**
     * Number of whole seconds in the run; endProgress divided by it gives the per-tick share.
     */
    private int frequency;
    /**
     * Set by the refresh event so that pending ticks and onFinish no longer overwrite the 100 it
     * shows.
     */
    private boolean isUpdate = false;

    /**
     * The bundle keys must match the ones onCreate reads, including the spelling "VideoUsrId".
     */
    public static MyDynamicSecondFragment getInstance(int type, String videoUserId,
                                                      boolean isShowProgress, long videoTime) {
        MyDynamicSecondFragment fragment = new MyDynamicSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        bundle.putBoolean("IsShowProgress", isShowProgress);
        bundle.putString("VideoUsrId", videoUserId);
        bundle.putLong("VideoTime", videoTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, so the request carries no targetId, and no progress is
        // shown. With arguments but no "Type" key, type defaults to 1.
        if (getArguments() != null) {
            type = getArguments().getInt("Type", 1);
            videoUserId = getArguments().getString("VideoUsrId");
            isShowProgress = getArguments().getBoolean("IsShowProgress", false);
            videoTime = getArguments().getLong("VideoTime", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the adapter is created before the first fetch because the fetch
        // callback uses the adapter.
        View view = inflater.inflate(R.layout.fragment_my_dynamic_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getPersonalDynamicList(pageIndex, pageSize);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 获取个人动态列表
     *
     * @param pageIndex
     * @param pageSize
     */
    final void getPersonalDynamicList(final int pageIndex, final int pageSize) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("currentPage", pageIndex);
        requestParams.addFormDataPart("pageSize", pageSize);
        // getLoginUserInfoModel().getUser() must be non-null here, or this throws before any
        // request is sent.
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Type 2 requests videoUserId's list and type 1 requests the logged-in user's own list;
        // any other type sends no targetId.
        if (type == 2) {//视频动态
            requestParams.addFormDataPart("targetId", videoUserId);
        } else if (type == 1) {//我的动态
            requestParams.addFormDataPart("targetId",
                    MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        }
        HttpRequest.get(API.get_personalDynamicAndroidList,
                requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse baseResult = Common.getGson().fromJson(data,
                        new TypeToken<CommonResponse<MyDynamicListModel>>() {
                        }.getType());
                // Any code other than 1000 shows the server's message instead.
                if (baseResult.getMeta().getCode() == 1000) {//成功
                    // Last-page test: with a total of 23 and a page size of 10, page 2 covers 20 <
                    // 23, so loading continues. Page 3 covers 30 ≥ 23, so the footer shows the end
                    // and isLoadAll stops loadMore.
                    if (((MyDynamicListModel) baseResult.getData()).getPageInfo().getTotal()
                            <= pageIndex * pageSize) {
                        myDynamicSecondItemAdapter.loadMoreEnd();
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                        myDynamicSecondItemAdapter.loadMoreComplete();
                    }
                    // Re-enabled on every success because onRefresh disables load-more before
                    // reloading page 1.
                    myDynamicSecondItemAdapter.setEnableLoadMore(true);
                    // Page 1 replaces the list, so refreshes and reloads from the empty view start
                    // fresh; later pages append.
                    if (pageIndex == 1) {
                        myDynamicSecondItemAdapter.setNewData(((MyDynamicListModel)
                                baseResult.getData()).getPageInfo().getList());
                        // The animation needs the "my dynamic" type, a non-empty list whose first
                        // item is in state 0 (not state 1, so the item click will not open it) and
                        // isShowProgress. setProgress clears isShowProgress, so this runs at most
                        // once until the flag is set again.
                        if (type == 1 &&
                                ((MyDynamicListModel)
                                        baseResult.getData()).getPageInfo().getList() != null
                                && ((MyDynamicListModel)
                                baseResult.getData()).getPageInfo().getList().size() > 0
                                && ((MyDynamicListModel) baseResult
                                .getData()).getPageInfo().getList().get(0).getState() == 0
                                && isShowProgress) {
                            setProgress();
                        }
                    } else {
                        myDynamicSecondItemAdapter.addData(((MyDynamicListModel)
                                baseResult.getData()).getPageInfo().getList());
                    }
                } else {
                    ToastUtils.show(baseResult.getMeta().getMsg());
                    // Page 1 is never rolled back, so a failed refresh leaves pageIndex at 1.
                    if (pageIndex > 1) {
                        MyDynamicSecondFragment.this.pageIndex = pageIndex - 1;
                    }
                }
            }

            // A next page that failed, here or with an error code above, puts the page count back,
            // so the next scroll to the end asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (pageIndex > 1) {
                    MyDynamicSecondFragment.this.pageIndex = pageIndex - 1;
                }
            }
        });
    }

    private void initView() {
        myDynamicSecondItemAdapter = new MyDynamicSecondItemAdapter(new ArrayList<DynamicModel>());
        // The load-more callback only settles the footer state from isLoadAll and fetches nothing;
        // the next page is fetched through loadMore.
        myDynamicSecondItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadAll) {
                    myDynamicSecondItemAdapter.loadMoreEnd();
                } else {
                    myDynamicSecondItemAdapter.loadMoreComplete();
                }
            }
        }, my_dynamic_list_view);
        RecyclerViewUtil.initScroll(getActivity(), my_dynamic_list_view, myDynamicSecondItemAdapter);
        // Footer layout whose three child ids map to the loading, all-loaded and failed states
        // that loadMoreComplete and loadMoreEnd switch between.
        myDynamicSecondItemAdapter.setLoadMoreView(new LoadMoreView() {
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
        myDynamicSecondItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items in state 1 open the comment list, using request code 301 so that
                // onActivityResult reloads the list; other states show a toast instead.
                if (myDynamicSecondItemAdapter.getData().get(position).getState() == 1) {
                    Intent intent = new Intent(getActivity(), CommentListActivity.class);
                    intent.putExtra("DynamicId", myDynamicSecondItemAdapter.getData().get(position).getId() + "");
                    intent.putExtra("Position", position);
                    startActivityForResult(intent, 301);
                } else {
                    ToastUtils.show("视频处理中，暂无法查看");
                }
            }
        });
        myDynamicSecondItemAdapter.setEmptyView(getEmptyDataView());
    }

    /**
     * Tapping this view reloads page 1 through EmptyDataClickListener, subject to its click
     * throttle.
     */
    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.view_empty,
                my_dynamic_list_view, false);
        noDataView.setOnClickListener(new EmptyDataClickListener(this));
        return noDataView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops its ticks from touching the adapter after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unregistered with the view it was registered for in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Advances the shared page counter before fetching, and the fetch callback rolls it back on
     * failure. Does nothing once isLoadAll is set.
     */
    public void loadMore() {
        if (!isLoadAll) {
            pageIndex++;
            getPersonalDynamicList(pageIndex, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301) {
            // Reloads everything loaded so far in one request: page 1 with size
            // pageIndex*pageSize. For example, after three pages of 10 it asks for 30 items, so
            // the replaced list keeps the user's scroll depth while pageIndex stays unchanged.
            getPersonalDynamicList(1, pageIndex * pageSize);
        }
    }

    /**
     * Delivered on the main thread; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if ("VideoListRefresh".equals(msg)) {
            // Jumps the first row to 100 and sets isUpdate so that leftover ticks and onFinish
            // leave it there, then stops the timer and reloads page 1.
            myDynamicSecondItemAdapter.setProgress(100);
            myDynamicSecondItemAdapter.notifyItemChanged(0);
            isUpdate = true;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            onRefresh();
        }
    }

    public void onRefresh() {
        pageIndex = 1;
        // Load-more stays off while page 1 reloads; the success path turns it back on.
        myDynamicSecondItemAdapter.setEnableLoadMore(false);
        getPersonalDynamicList(pageIndex, pageSize);
    }

    private void setProgress() {
        // Clearing isShowProgress stops later page-1 loads from restarting the animation, and
        // clearing isUpdate lets the ticks apply again.
        isShowProgress = false;
        isUpdate = false;
        if (myDynamicSecondItemAdapter != null) {
            myDynamicSecondItemAdapter.setProgress(0);
            myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress);
            myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress_txt);
        }
        int time;
        // Short videos get a fixed 7 s run. Otherwise the run takes half the video's length
        // (videoTime is in ms) plus 3 to 5 random seconds. Either way time is at least 7000, so
        // frequency is at least 7 and never zero in the divisions below.
        if (videoTime / 2 < 10000) {
            time = 7 * 1000;
        } else {
            // Example: a 60000 ms video gives 3 + r*2 + 30 seconds, so time is 33000 up to just
            // under 35000 ms.
            time = (int) ((3 + Math.random() * 2 + videoTime / 2 / 1000) * 1000);
        }
        endProgress = (int) (95 + Math.random() * 4);
        currentProgress = 0;
        // Integer seconds: 7000 gives 7 and 34500 gives 34.
        frequency = time / 1000;
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (myDynamicSecondItemAdapter != null && !isUpdate) {
                    int d;
                    // The step d is drawn from lastProgress+2 up to, but not including,
                    // endProgress/frequency+lastProgress. Example: endProgress 96 and frequency 7
                    // give a share of 13, so with lastProgress 0, d falls in 2..12.
                    d = (int) (Math.random() * (endProgress / frequency + lastProgress -
                            (lastProgress + 2)) + (lastProgress + 2));
                    currentProgress += d;
                    myDynamicSecondItemAdapter.setProgress(currentProgress);
                    // Adds what this tick fell short of the share, or subtracts the excess. With
                    // d=5 and a share of 13, lastProgress becomes 8 and the next d falls in
                    // 10..20.
                    lastProgress += endProgress / frequency - d;
                    // Partial updates of row 0 carry the two progress view ids as payloads.
                    myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress);
                    myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress_txt);
                }
            }

            @Override
            public void onFinish() {
                // The row settles at endProgress unless the refresh event has already shown 100.
                if (myDynamicSecondItemAdapter != null && !isUpdate) {
                    myDynamicSecondItemAdapter.setProgress(endProgress);
                    myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress);
                    myDynamicSecondItemAdapter.notifyItemChanged(0, R.id.my_dynamic_second_item_progress_txt);
                }
            }
        };
        countDownTimer.start();
    }

}
