/*
 * Shows a paged, pull-to-refresh list of posts for the logged-in user and opens the screens behind
 * each item. pageIndex is the shared paging state: onRefresh sets it to 1 and the adapter's
 * load-more callback raises it. getDynamicList lowers it again when a later page fails, so the
 * next request repeats that page. A tap on an item opens a comment screen under request code 301,
 * and onActivityResult then fetches that single post and replaces it in place. Like toggles also
 * replace the row with the server's reply, and the adapter calls back here for head, video,
 * picture and like taps.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.DynamicDetailModel;
import com.telvoro.fitness.model.DynamicListModel;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.ui.activity.CommentListActivity;
import com.telvoro.fitness.ui.activity.MyDynamicActivity;
import com.telvoro.fitness.ui.activity.VideoPlayerActivity2;
import com.telvoro.fitness.ui.activity.util.PhotoActivity;
import com.telvoro.fitness.ui.adapter.HomeFourthListItemAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class HomeFourthListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeFourthListItemAdapter.OnHomeFourthListItemAdapterClickListener {

    @BindView(R.id.home_fourth_refresh)
    SwipeRefreshLayout home_fourth_refresh;
    @BindView(R.id.home_fourth_list)
    RecyclerView home_fourth_list;

    HomeFourthListItemAdapter homeFourthListItemAdapter;

    Unbinder unbinder;

    /**
     * Page numbers start at 1. The first page replaces the list and later pages append to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int type;


    /**
     * The type is stored under the key Type, and onCreate reads it back with a default of 0 when
     * the fragment has no arguments.
     */
    public static HomeFourthListFragment getInstance(int type) {
        HomeFourthListFragment fragment = new HomeFourthListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("Type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fourth_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The current page is requested right after the views are bound.
        getDynamicList(pageIndex, pageSize);
        initView();
        return view;
    }

    private void initView() {
        // The adapter starts empty and is filled by getDynamicList's replies. Passing this
        // registers the fragment for the adapter's head, video, picture and like callbacks.
        homeFourthListItemAdapter = new HomeFourthListItemAdapter(new ArrayList(), this);
        homeFourthListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page count is raised before the request so the callback's requestPageIndex
                // matches it, and a failure lowers it back.
                pageIndex++;
                getDynamicList(pageIndex, pageSize);
            }
        }, home_fourth_list);
        // With 7 here, the adapter asks for the next page once the list is scrolled to within 7
        // items of its end, and load-more stays off while the first page does not fill the screen.
        homeFourthListItemAdapter.setPreLoadNumber(7);//设置预加载
        homeFourthListItemAdapter.disableLoadMoreIfNotFullPage();
        RecyclerViewUtil.initNoDecoration(getActivity(), home_fourth_list, homeFourthListItemAdapter);

        //设置底部加载布局
        LoadMoreView loadMoreView = new LoadMoreView() {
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

        };
        homeFourthListItemAdapter.setLoadMoreView(loadMoreView);

        //下拉刷新监听
        home_fourth_refresh.setOnRefreshListener(this);

        //设置Item点击事件
        homeFourthListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                // The id is sent as a string, and the position goes along so the result can be
                // matched back to this row.
                intent.putExtra("DynamicId", "" + homeFourthListItemAdapter.getData().get(position).getId());
                intent.putExtra("Position", position);
                // Request code 301 is the one onActivityResult answers by reloading this post.
                startActivityForResult(intent, 301);
            }
        });
    }

    /**
     * 获取动态列表
     */
    private void getDynamicList(final int requestPageIndex, final int requestPageSize) {
        // Without a logged-in user nothing is requested, since the request needs that user's id.
        if (MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", requestPageIndex);
        params.addFormDataPart("pageSize", requestPageSize);
        // The token goes in a header, and the user id, page number and page size go as parameters
        // of a GET.
        HttpRequest.get(API.get_dynamicVideoList, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // The refresh spinner stops on any reply that reaches onSuccess, whatever its
                // code.
                home_fourth_refresh.setRefreshing(false);
                CommonResponse<DynamicListModel> commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<DynamicListModel>>() {
                }.getType());
                // Code 1000 marks success, and any other code shows the server's message.
                if (commonResponse.getMeta().getCode() == 1000) {
                    // If the total fits within the pages loaded so far, the footer shows
                    // all-loaded; otherwise it is ready for another page. With a total of 23 and a
                    // size of 10, page 2 covers 20 and leaves the footer ready, while page 3
                    // covers 30 and ends it.
                    if (commonResponse.getData().getPageInfo().getTotal() <= (requestPageIndex * requestPageSize)) {
                        //加载完成
                        homeFourthListItemAdapter.loadMoreEnd();
                    } else {
                        //加载更多
                        homeFourthListItemAdapter.loadMoreComplete();
                    }
                    homeFourthListItemAdapter.setEnableLoadMore(true);

                    // Page 1, from the first load or from pull-to-refresh, replaces the list, and
                    // any later page is appended.
                    if (requestPageIndex == 1) {
                        homeFourthListItemAdapter.setNewData(commonResponse.getData().getPageInfo().getList());
                    } else {
                        homeFourthListItemAdapter.addData(commonResponse.getData().getPageInfo().getList());
                    }
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    // Only a later page rolls pageIndex back, so a first page that fails leaves it
                    // at 1.
                    if (requestPageIndex > 1) {
                        pageIndex--;
                        homeFourthListItemAdapter.loadMoreFail();
                    }
                }
            }

            // A next page that failed, here or with an error code above, puts the page count back
            // and marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (requestPageIndex > 1) {
                    pageIndex--;
                    homeFourthListItemAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the whole list rather than append to it.
        pageIndex = 1;
        getDynamicList(pageIndex, pageSize);
    }

    @Override
    public void onHeadClick(String userId) {
        // The id is compared as a string with the logged-in user's id. A match opens the user's
        // own post screen as Type 1, and any other id opens that user's posts as Type 2 with the
        // id attached.
        if (userId.equals("" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getId())) {
            //自己
            Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
            intent.putExtra("Type", 1);
            startActivity(intent);
        } else {
            //普通用户
            Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
            intent.putExtra("Type", 2);
            intent.putExtra("VideoUserId", userId);
            startActivity(intent);
        }
    }

    @Override
    public void onVideoPlay(DynamicModel model) {
        // Copies the post's video, author and place fields into a one-entry list, so the player
        // opens at position 0 with only this video. Type 3 and the post id are sent along with it.
        ArrayList<LittleMineVideoInfo.VideoListBean> videoBeans = new ArrayList<>();
        LittleMineVideoInfo.VideoListBean videoBean = new LittleMineVideoInfo.VideoListBean();
        videoBean.setVideoId(model.getVideoId());
        videoBean.setTitle(model.getTitle());
        videoBean.setForwardCount(model.getForwardCount());
        videoBean.setFileUrl(model.getVideoUrl());
        videoBean.setDynamicId("" + model.getId());
        BaseVideoSourceModel.UserBean user = new BaseVideoSourceModel.UserBean();
        user.setAvatarUrl(model.getUser().getHeadPic());
        user.setUserId("" + model.getUser().getId());
        user.setUserName(model.getUser().getName());
        videoBean.setUser(user);
        videoBean.setIsLike(model.getIsLike());
        videoBean.setLikeCount(model.getLikeCount());
        videoBean.setDescription(model.getContent());
        videoBean.setProvince(model.getProvince());
        videoBean.setCity(model.getCity());
        videoBean.setDistrict(model.getDistrict());
        videoBean.setAddress(model.getAddress());
        videoBean.setHousingEstate(model.getHousingEstate());
        videoBean.setShareUrl(model.getShareUrl());
        videoBean.setGifUrl(model.getVideoGif());
        videoBeans.add(videoBean);
        Intent intent = new Intent(getActivity(), VideoPlayerActivity2.class);
        intent.putExtra("VideoList", videoBeans);
        intent.putExtra("Position", 0);
        intent.putExtra("Type", 3);
        intent.putExtra("DynamicId", "" + model.getId());
        startActivity(intent);
    }

    @Override
    public void onPicPlay(ImageView imageView, DynamicModel model, int position) {
        // Joins the large-image URLs with a comma after each one, so two pictures a and b give
        // a,b, with a trailing comma.
        String imgs = "";
        for (int i = 0; i < model.getSharePicList().size(); i++) {
            imgs += model.getSharePicList().get(i).getBigger() + ",";
        }

        // The tapped image is shared under the name CONTENT for the transition. The photo screen
        // is started from the current activity held by AppManager, with the tapped index.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(AppManager.getAppManager().currentActivity(), new Pair<View, String>(imageView, "CONTENT"));
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), PhotoActivity.class);
        intent.putExtra("photoIndex", position);
        intent.putExtra("imgUrlList", imgs);
        ActivityCompat.startActivity(AppManager.getAppManager().currentActivity(), intent, options.toBundle());
    }

    @Override
    public void onSetIsLike(DynamicModel model, int position) {
        // A like flag of 0 means the post is not yet liked, so the tap saves a like; any other
        // value removes it.
        if (model.getIsLike() == 0) {
            //点赞
            setIsLike(position, "" + model.getId(), API.post_dynamicSaveLike);
        } else {
            //取消点赞
            setIsLike(position, "" + model.getId(), API.post_dynamicRemoveLike);
        }
    }

    /**
     * Posts to the given like or unlike URL. When the reply carries the updated post, that post
     * replaces the row at position; the server's message is shown either way.
     */
    private void setIsLike(final int position, String dynamicId, String url) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.post(url, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<DynamicDetailModel> commonResponse = Common.getGson()
                        .fromJson(data, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                        }.getType());
                if (commonResponse.getData() != null && commonResponse.getData().getDynamic() != null) {
                    homeFourthListItemAdapter.getData().set(position, commonResponse.getData().getDynamic());
                    homeFourthListItemAdapter.notifyItemChanged(position);
                }
                ToastUtils.show(commonResponse.getMeta().getMsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the comment screen are handled here, and the returned id and position
        // pick the post to reload.
        if (requestCode == 301) {
            getDynamic(data.getStringExtra("DynamicId"), data.getIntExtra("Position", 0));
        }
    }

    /**
     * Fetches one post. On code 1000 it swaps the post into the adapter at position and redraws
     * only that row; otherwise it shows the message.
     */
    private void getDynamic(String dynamicId, final int position) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.get(API.get_getDynamic, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<DynamicDetailModel> commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                }.getType());
                if (commonResponse.getMeta().getCode() == 1000) {
                    homeFourthListItemAdapter.getData().set(position, commonResponse.getData().getDynamic());
                    homeFourthListItemAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }
}
