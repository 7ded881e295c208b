/*
 * Shows one post (a "dynamic") with its paged comment list, and lets the user reply, like and open
 * the post's video or pictures. onCreate reads the post id, and getDynamic loads the post; on the
 * first load only, it fills the header bar and fetches comment page 1. The adapter's row 0 is an
 * empty CommentModel placeholder, drawn from the post that setDynamicModel hands over. Taps on
 * rows or on the input button store status, receiverId, nodeId and keyPosition, then open
 * CommentInputFragment, whose onComment callback posts the text using those fields and reloads
 * every page already shown. setHeight pads and scrolls the list so the chosen row stays above the
 * keyboard, and onBackPressed returns the post id and list position to the caller.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.CommentIsLikeModel;
import com.telvoro.fitness.model.CommentListModel;
import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.model.DynamicDetailModel;
import com.telvoro.fitness.model.DynamicModel;
import com.telvoro.fitness.ui.adapter.CommentListItemAdapter;
import com.telvoro.fitness.ui.fragment.util.CommentInputFragment;
import com.telvoro.fitness.ui.fragment.util.PhotoFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.GotoPositionLayoutManager;
import com.telvoro.fitness.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class CommentListActivity extends BaseActivity implements CommentListItemAdapter.OnCommentListItemAdapterListener, BaseQuickAdapter.OnItemClickListener, CommentInputFragment.OnCommentInputFragmentListener {

    /**
     * Holds the post row at index 0 followed by the comments, so every comment index in this class
     * is one more than its place in the server's page.
     */
    CommentListItemAdapter commentListItemAdapter;
    /**
     * One-based number of the last comment page asked for; loading more raises it first, and a
     * failed next page lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    GotoPositionLayoutManager layoutManager;
    @BindView(R.id.comment_list_bottom_view)
    View comment_list_bottom_view;

    @BindView(R.id.comment_list_head)
    RoundImageView comment_list_head;
    @BindView(R.id.comment_list__name)
    TextView comment_list__name;
    @BindView(R.id.comment_list_time)
    TextView comment_list_time;
    /**
     * Adapter index of the row being answered, 0 for the post itself; setHeight uses it to decide
     * how far to scroll once the keyboard opens.
     */
    int keyPosition = 0;
    /**
     * 1 means a comment on the post and 2 a reply to a comment; onComment sends it and adds nodeId
     * only for 2.
     */
    private int status;
    private String receiverId;
    private String dynamicId;
    private DynamicModel dynamicModel;
    /**
     * Id of the comment being answered, set only when status becomes 2.
     */
    private String nodeId;
    /**
     * Not used here except to be handed back in onBackPressed, so the caller can update its own
     * row at that index.
     */
    private int dynamicPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        dynamicId = getIntent().getStringExtra("DynamicId");
        dynamicPosition = getIntent().getIntExtra("Position", 0);
        // The reply arrives later, so initRecycleView below has already built the adapter by the
        // time getDynamic's callback touches it.
        getDynamic(dynamicId, true);
        initRecycleView();
    }


    private void initRecycleView() {
        // Starts empty and with no post; getDynamic's callback supplies the post later and
        // repaints row 0.
        commentListItemAdapter = new CommentListItemAdapter(new ArrayList<>(), null, this);

        commentListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is raised before the request, so the total check in getCommentList
                // sees the page now being fetched.
                pageIndex += 1;
                getCommentList(pageIndex, pageSize);
            }
        }, comment_list);
        // Asks for the next page when seven rows remain below the visible area.
        commentListItemAdapter.setPreLoadNumber(7);
        commentListItemAdapter.disableLoadMoreIfNotFullPage();//列表不满一屏时不触发加载更多
        commentListItemAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            /** * 设置加载更多界面的布局文件 * @return */
            public int getLayoutId() {
                return R.layout.view_list_footer;
            }

            @Override            /** * 这里的id是加载中的信息提示，对应的是getLayoutId里面加载更多界面中的布局id
             * @return */
            protected int getLoadingViewId() {
                return R.id.list_footer_load_layout;
            }

            @Override            /** * 数据加载完毕，底部的布局属性 * @return */
            protected int getLoadEndViewId() {
                // Size 1 means only the post placeholder is present, so the alternate end footer
                // is used when there are no comments at all.
                if (commentListItemAdapter.getData().size() > 1) {
                    return R.id.list_footer_all_layout;
                } else {
                    return R.id.list_footer_all_layout2;
                }
            }

            /** * 加载失败的布局属性 * @return */
            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_false_layout;
            }
        });
        // Kept in a field because setHeight needs findViewByPosition and the custom smooth scroll
        // on this exact manager.
        layoutManager = new GotoPositionLayoutManager(this);
        comment_list.setLayoutManager(layoutManager);
        comment_list.setAdapter(commentListItemAdapter);
        commentListItemAdapter.setOnItemClickListener(this);

    }

    /**
     * The parameters shadow the fields, so a refresh such as getCommentList(1, 60) leaves the
     * stored page count untouched. A page-1 result replaces the whole list, and any later page is
     * appended.
     */
    private void getCommentList(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.get(API.get_commentList, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<CommentListModel> response = Common.getGson().fromJson(json, new TypeToken<CommonResponse<CommentListModel>>() {
                }.getType());
                // Code 1000 means success. Any other code shows the server message and leaves the
                // list as it was.
                if (response.getMeta().getCode() == 1000) {
                    // Decides whether more pages exist. With 45 comments and a page size of 20,
                    // page 2 covers 40 < 45 and stays open, while page 3 covers 60 ≥ 45 and shows
                    // the end footer.
                    if (response.getData().getPageInfo().getTotal() <= pageIndex * pageSize) {
                        commentListItemAdapter.loadMoreEnd();
                    } else {
                        commentListItemAdapter.loadMoreComplete();
                    }
                    commentListItemAdapter.setEnableLoadMore(true);
                    // Page 1 rebuilds the list, so the empty CommentModel for the post row is put
                    // back at index 0: it is appended to an empty list and inserted in front of a
                    // full one.
                    if (pageIndex == 1) {
                        // A null list from the server becomes an empty one, so the placeholder can
                        // still be added.
                        if (response.getData().getPageInfo().getList() == null) {
                            response.getData().getPageInfo().setList(new ArrayList<>());
                        }
                        if (response.getData().getPageInfo().getList().size() == 0) {
                            response.getData().getPageInfo().getList().add(new CommentModel());
                        } else {
                            response.getData().getPageInfo().getList().add(0, new CommentModel());
                        }

                        commentListItemAdapter.setNewData(response.getData().getPageInfo().getList());
                    } else {
                        commentListItemAdapter.addData(response.getData().getPageInfo().getList());
                    }
                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                    if (pageIndex > 1) {
                        // Only a next page rolls the counter back; a page-1 request, whether the
                        // first load or a refresh, changes nothing here.
                        CommentListActivity.this.pageIndex = pageIndex - 1;
                        commentListItemAdapter.loadMoreFail();
                    }
                }

            }

            // A next page that failed, here or with an error code above, puts the page count back
            // and marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Checks the request's own page number, not the field.
                if (pageIndex > 1) {
                    CommentListActivity.this.pageIndex = pageIndex - 1;
                    commentListItemAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * isInit is true only for the first call from onCreate. Later calls, after a comment is
     * posted, only swap in the fresh post and redraw row 0, without reloading the header bar or
     * the comments.
     */
    private void getDynamic(String dynamicId, boolean isInit) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.get(API.get_getDynamic, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<DynamicDetailModel> response = Common.getGson().fromJson(json, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                }.getType());
                // Any other code leaves dynamicModel as it was, null on the first load, so the
                // header bar and comments are never fetched in that case.
                if (response.getMeta().getCode() == 1000) {
                    dynamicModel = response.getData().getDynamic();
                    commentListItemAdapter.setDynamicModel(dynamicModel);
                    // Row 0 is the post placeholder, so only that row is redrawn.
                    commentListItemAdapter.notifyItemChanged(0);
                    if (isInit) {
                        initView();
                        getCommentList(pageIndex, pageSize);
                    }
                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                }

            }
        });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Lists no edit views for BaseActivity's keyboard hiding.
        return new int[0];
    }

    /**
     * Needs dynamicModel set, so it is only called from getDynamic's success path.
     */
    private void initView() {
        Common.setImageHead(this, dynamicModel.getUser().getHeadPic(), comment_list_head);
        comment_list__name.setText(dynamicModel.getUser().getName());
        // Joins the post date and its address with a middle dot.
        comment_list_time.setText(dynamicModel.getDateFormat() + "·" + dynamicModel.getAddress());
    }

    @OnClick({R.id.comment_list_input_btn, R.id.comment_list_back, R.id.comment_list_head})
    public void onViewClicked(View view) {
        // Before the post has arrived, or when it did not load, there is no author to comment to
        // or to open.
        if (dynamicModel == null && view.getId() != R.id.comment_list_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.comment_list_input_btn:
                // The input button always comments on the post itself, so the target is the author
                // and the row to keep visible is 0.
                status = 1;
                keyPosition = 0;
                receiverId = "" + dynamicModel.getUser().getId();
                CommentInputFragment instance = CommentInputFragment.getInstance("回复");
                instance.setOnCommentInputFragmentListener(this);
                // The input sheet is added over the whole content view and tagged, so
                // onBackPressed can offer it the back key first.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, instance, "CommentInputFragment").commit();
                break;
            case R.id.comment_list_back:
                onBackPressed();
                break;
            case R.id.comment_list_head:
                // Both ids are turned into strings before comparing. A match opens the user's own
                // post page (Type 1); otherwise it opens the author's page (Type 2) with that id.
                if (("" + dynamicModel.getUser().getId() + "").equals(MyApplication.getInstance().getLoginUserInfoModel().getUser().getId() + "")) {
                    Intent intent = new Intent(this, MyDynamicActivity.class);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyDynamicActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("VideoUserId", "" + dynamicModel.getUser().getId());
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 is the post, so a tap there comments on the post the same way the input button
        // does.
        if (position == 0) {
            status = 1;
            receiverId = "" + dynamicModel.getUser().getId();
            CommentInputFragment instance = CommentInputFragment.getInstance("回复");
            instance.setOnCommentInputFragmentListener(this);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, instance, "CommentInputFragment").commit();
        } else {
            // Any other row answers that comment: its sender receives the reply, its id becomes
            // nodeId, and the sheet's hint quotes the sender's name and text.
            status = 2;
            receiverId = "" + commentListItemAdapter.getData().get(position).getSender().getId();
            nodeId = "" + commentListItemAdapter.getData().get(position).getId();
            CommentInputFragment instance = CommentInputFragment.getInstance("回复" + commentListItemAdapter.getData().get(position).getSender().getName() + "：" + commentListItemAdapter.getData().get(position).getContent());
            instance.setOnCommentInputFragmentListener(this);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, instance, "CommentInputFragment").commit();
        }
        keyPosition = position;
        // A keyboard height of 0 means none has been measured yet, so the scroll is left to the
        // sheet's onSetHeight callback; otherwise it is done right away.
        if (MyApplication.getInstance().getKeyHeight() != 0) {
            setHeight();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302 is the request code of CommentDetailActivity, started from onReplayClick.
        if (requestCode == 302) {
            if (resultCode == RESULT_OK) {
                // Reloads every page shown so far as one page, so the list keeps its length. With
                // pageIndex 3 and pageSize 20, it asks for page 1 with 60 rows.
                getCommentList(1, pageSize * pageIndex);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the most recently added fragment down, so the top overlay, such as the input
        // sheet or photo viewer, can consume the back key before the activity closes.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                if (((BaseFragment) fragments.get(i)).onBackPressed()) {
                    return;
                }

            }
        }
        // Always reports RESULT_OK with the post id and the caller's list position, whether or not
        // anything changed.
        Intent intent = new Intent();
        intent.putExtra("DynamicId", dynamicId);
        intent.putExtra("Position", dynamicPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a one-item video list from the adapter's copy of the post, so the player opens at
     * index 0 in mode Type 3 with the post id for its own requests.
     */
    @Override
    public void onVideoPlay() {
        ArrayList<LittleMineVideoInfo.VideoListBean> list = new ArrayList<>();
        LittleMineVideoInfo.VideoListBean videoListBean = new LittleMineVideoInfo.VideoListBean();
        videoListBean.setVideoId(commentListItemAdapter.getDynamicModel().getVideoId());
        videoListBean.setFileUrl(commentListItemAdapter.getDynamicModel().getVideoUrl());
        videoListBean.setForwardCount(commentListItemAdapter.getDynamicModel().getForwardCount());
        videoListBean.setTitle(commentListItemAdapter.getDynamicModel().getTitle());
        videoListBean.setGifUrl(commentListItemAdapter.getDynamicModel().getVideoGif());
        videoListBean.setShareUrl(commentListItemAdapter.getDynamicModel().getShareUrl());
        BaseVideoSourceModel.UserBean userBean = new BaseVideoSourceModel.UserBean();
        userBean.setAvatarUrl(commentListItemAdapter.getDynamicModel().getUser().getHeadPic());
        userBean.setUserId(commentListItemAdapter.getDynamicModel().getUser().getId() + "");
        userBean.setUserName(commentListItemAdapter.getDynamicModel().getUser().getName());
        videoListBean.setUser(userBean);
        videoListBean.setIsLike(commentListItemAdapter.getDynamicModel().getIsLike());
        videoListBean.setLikeCount(commentListItemAdapter.getDynamicModel().getLikeCount());

        videoListBean.setDescription(commentListItemAdapter.getDynamicModel().getContent());
        videoListBean.setProvince(commentListItemAdapter.getDynamicModel().getProvince());
        videoListBean.setCity(commentListItemAdapter.getDynamicModel().getCity());
        videoListBean.setDistrict(commentListItemAdapter.getDynamicModel().getDistrict());
        videoListBean.setAddress(commentListItemAdapter.getDynamicModel().getAddress());
        videoListBean.setHousingEstate(commentListItemAdapter.getDynamicModel().getHousingEstate());
        list.add(videoListBean);
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("VideoList", list);
        intent.putExtra("Position", 0);
        intent.putExtra("Type", 3);
        intent.putExtra("DynamicId", commentListItemAdapter.getDynamicModel().getId() + "");
        startActivity(intent);
    }

    /**
     * The position is the picture's index inside the post's share list; the large URL of each
     * picture is passed on, in the same order.
     */
    @Override
    public void onPicPlay(int position) {
        List<String> pic_list = new ArrayList<>();
        for (int i = 0; i < dynamicModel.getSharePicList().size(); i++) {
            pic_list.add(dynamicModel.getSharePicList().get(i).getBigger());
        }
        PhotoFragment instance = PhotoFragment.getInstance();
        instance.setImageURL(pic_list, position);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, instance, "PhotoFragment").commit();

    }

    @Override
    public void onSetIsLike() {
        // An isLike of 0 means not yet liked, so the tap adds a like; any other value removes it.
        if (dynamicModel.getIsLike() == 0) {
            setIsLike("" + dynamicModel.getId(), API.post_dynamicSaveLike);
        } else {
            setIsLike("" + dynamicModel.getId(), API.post_dynamicRemoveLike);
        }
    }


    /**
     * The server may return the updated post; if it does, it replaces dynamicModel and row 0 is
     * redrawn. The server's message is shown either way.
     */
    private void setIsLike(String dynamicId, String http_url) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        HttpRequest.post(http_url, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<DynamicDetailModel> response = Common.getGson().fromJson(json, new TypeToken<CommonResponse<DynamicDetailModel>>() {
                }.getType());
                if (response.getData() != null && response.getData().getDynamic() != null) {
                    dynamicModel = response.getData().getDynamic();
                    commentListItemAdapter.setDynamicModel(dynamicModel);
                    commentListItemAdapter.notifyItemChanged(0);
                }
                ToastUtils.show(response.getMeta().getMsg());
            }
        });

    }

    @Override
    public void onHeadClick(String userId) {
        if ((userId).equals(MyApplication.getInstance().getLoginUserInfoModel().getUser().getId() + "")) {
            Intent intent = new Intent(this, MyDynamicActivity.class);
            intent.putExtra("Type", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MyDynamicActivity.class);
            intent.putExtra("Type", 2);
            intent.putExtra("VideoUserId", userId);
            startActivity(intent);
        }
    }

    @Override
    public void onReplayClick(CommentModel item) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("DynamicId", dynamicId);
        intent.putExtra("CommentId", item.getId() + "");
        startActivityForResult(intent, 302);

    }


    @Override
    public void onSetCommentIsLike(CommentModel item, int position) {
        // Same toggle as for the post, applied to one comment; position is the adapter row, so it
        // can be updated when the reply comes.
        if (item.getIsLike() == 0) {
            setCommentIsLike("" + item.getDynamicId(), "" + item.getId(), API.post_saveCommentLike, position, true);
        } else {
            setCommentIsLike("" + item.getDynamicId(), "" + item.getId(), API.post_removeCommentLike, position, false);
        }
    }

    /**
     * On a reply with data, the row's like count is taken from the server, while its isLike flag
     * is set from the requested action: 1 after a like, 0 after an unlike.
     */
    private void setCommentIsLike(String dynamicId, String commentId, String http_url, int position, boolean isLike) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        params.addFormDataPart("commentId", commentId);
        HttpRequest.post(http_url, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<CommentIsLikeModel> response = Common.getGson().fromJson(json, new TypeToken<CommonResponse<CommentIsLikeModel>>() {
                }.getType());
                if (response.getData() != null) {
                    commentListItemAdapter.getData().get(position).setLikeCount(response.getData().getLikeCount());
                    if (isLike) {
                        commentListItemAdapter.getData().get(position).setIsLike(1);
                    } else {
                        commentListItemAdapter.getData().get(position).setIsLike(0);
                    }
                    commentListItemAdapter.notifyItemChanged(position);
                }
                ToastUtils.show(response.getMeta().getMsg());
            }
        });
    }

    @Override
    public void onComment(String content) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("dynamicId", dynamicId);
        params.addFormDataPart("status", status);
        params.addFormDataPart("content", content);
        params.addFormDataPart("receiverId", receiverId);
        if (status == 2) {
            params.addFormDataPart("nodeId", nodeId);
        }
        HttpRequest.post(API.post_addComment, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse response = Common.getGson().fromJson(json, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(response.getMeta().getMsg());
                // After a successful post, the shown comments are reloaded at their current
                // length, as in onActivityResult, and the post is fetched again to refresh row 0.
                if (response.getMeta().getCode() == 1000) {
                    getCommentList(1, pageSize * pageIndex);
                    getDynamic(dynamicId, false);
                }
            }
        });
    }

    @Override
    public void onSetHeight() {
        setHeight();
    }

    @Override
    public void onClose() {
        comment_list_bottom_view.setVisibility(View.GONE);
    }

    /**
     * Keeps the answered row above the keyboard. Near the end of the list there is nothing below
     * it to scroll into, so a spacer of the missing height is added instead.
     */
    private void setHeight() {

        //累加选中位置之后可见条目的高度
        int allHeight = 0;
        // findViewByPosition returns null for rows not laid out, so only visible rows below
        // keyPosition are counted.
        for (int i = keyPosition + 1; i < commentListItemAdapter.getData().size(); i++) {
            if (layoutManager.findViewByPosition(i) != null) {
                allHeight += layoutManager.findViewByPosition(i).getHeight();
            }
        }
        //先判定点击的评论，是否排满一屏
        if (keyPosition >= commentListItemAdapter.getData().size() - 3 && allHeight < MyApplication.getInstance().getKeyHeight()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().getKeyHeight() - allHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            comment_list_bottom_view.setLayoutParams(layoutParams);
            comment_list_bottom_view.setVisibility(View.VISIBLE);
            // Scrolling to the last row pushes the list up against the new spacer, lifting the
            // answered row above the keyboard.
            layoutManager.scrollToPosition(commentListItemAdapter.getData().size() - 1);
        } else {
            // Otherwise the list scrolls to the answered row, passing its height to the custom
            // smooth scroll; if the row is not laid out, nothing scrolls.
            View keyView = layoutManager.findViewByPosition(keyPosition);
            if (keyView != null) {
                layoutManager.smoothScrollToPosition(comment_list, new RecyclerView.State(), keyPosition, keyView.getHeight());
            }
        }
    }
}
