/*
 * Shows one comment on a dynamic with its replies, and lets the user like the comment or a reply
 * and post a new reply. onCreate reads the dynamic and comment ids from the intent, starts the
 * detail fetch and then builds the adapter in initView; the fetch callback writes into that
 * adapter, so it relies on running after initView. A tap on a row or on the bottom input bar
 * records keyPosition and receiverId and opens CommentInputFragment. That fragment calls back into
 * onComment to post the reply, which then refetches the detail. It also calls onSetHeight and
 * onClose, which add and remove bottom padding so the chosen row stays above the keyboard.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.CommentDetailModel;
import com.telvoro.fitness.model.CommentIsLikeModel;
import com.telvoro.fitness.model.ReplyModel;
import com.telvoro.fitness.ui.adapter.CommentDetailItemAdapter;
import com.telvoro.fitness.ui.fragment.util.CommentInputFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.GotoPositionLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class CommentDetailActivity extends BaseActivity implements CommentDetailItemAdapter.OnCommentDetailItemAdapterListener, CommentInputFragment.OnCommentInputFragmentListener {

    @BindView(R.id.comment_detail_list)
    RecyclerView comment_detail_list;
    @BindView(R.id.comment_detail_input)
    TextView comment_detail_input;
    @BindView(R.id.comment_detail_bottom_view)
    View comment_detail_bottom_view;
    @BindView(R.id.comment_detail_bottom_layout)
    RelativeLayout comment_detail_bottom_layout;

    CommentDetailItemAdapter commentDetailItemAdapter;
    GotoPositionLayoutManager layoutManager;
    /**
     * List index of the row being replied to; 0 means the comment header slot. setHeight measures
     * the rows below this index.
     */
    int keyPosition = 0;
    private String dynamicId;
    private String commentId;
    /**
     * Sender id of the row being replied to, as a string. It is set before each input fragment
     * opens and sent by onComment, so it always refers to the last row chosen.
     */
    private String receiverId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        dynamicId = getIntent().getStringExtra("DynamicId");
        commentId = getIntent().getStringExtra("CommentId");
        getCommentDetail();
        initView();
    }

    /**
     * Loads the comment and its replies, sending the login token as a header and the user, dynamic
     * and comment ids as form fields. Only meta code 1000 updates the list; any other code shows
     * the server message as a toast.
     */
    private void getCommentDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("dynamicId", dynamicId);
        requestParams.addFormDataPart("commentId", commentId);
        HttpRequest.get(API.get_commentDetail, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<CommentDetailModel> response = Common.getGson().fromJson(content, new TypeToken<CommonResponse<CommentDetailModel>>() {
                }.getType());
                if (response.getMeta().getCode() == 1000) {
                    // A null reply list leaves the adapter and the input text untouched; an empty
                    // one still gets the header slot, so a comment without replies shows.
                    if (response.getData().getComment().getReplyList() != null) {
                        // Empty entry at index 0 is the slot for the comment header
                        response.getData().getComment().getReplyList().add(0, new ReplyModel());
                        comment_detail_input.setText("沟通");
                        // The header row's data comes from setComment, while the list passed to
                        // setNewData holds the placeholder followed by the replies.
                        commentDetailItemAdapter.setComment(response.getData().getComment());
                        commentDetailItemAdapter.setNewData(response.getData().getComment().getReplyList());
                    }

                } else {
                    ToastUtils.show(response.getMeta().getMsg());
                }
            }
        });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[0];
    }

    private void initView() {
        // The adapter starts with an empty list and a null comment, so getComment() stays null
        // until the first successful fetch.
        commentDetailItemAdapter = new CommentDetailItemAdapter(new ArrayList<>(), null, this);
        layoutManager = new GotoPositionLayoutManager(this);
        comment_detail_list.setLayoutManager(layoutManager);
        comment_detail_list.setAdapter(commentDetailItemAdapter);
        commentDetailItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                keyPosition = position;
                // Index 0 holds the empty placeholder ReplyModel, so the sender and content for
                // the prompt must come from the adapter's comment instead of the list entry.
                if (position == 0) {
                    receiverId = commentDetailItemAdapter.getComment().getSender().getId() + "";
                    CommentInputFragment fragment = CommentInputFragment.getInstance("回复" + commentDetailItemAdapter.getComment().getSender().getName() + "：" + commentDetailItemAdapter.getComment().getContent());
                    fragment.setOnCommentInputFragmentListener(CommentDetailActivity.this);
                    // The input fragment is added on top of the whole content view with a slide-in
                    // animation, rather than replacing anything.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, fragment, "CommentInputFragment").commit();
                } else {
                    receiverId = commentDetailItemAdapter.getData().get(position).getSender().getId() + "";
                    CommentInputFragment fragment = CommentInputFragment.getInstance("回复" + commentDetailItemAdapter.getData().get(position).getSender().getName() + "：" + commentDetailItemAdapter.getData().get(position).getContent());
                    fragment.setOnCommentInputFragmentListener(CommentDetailActivity.this);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, fragment, "CommentInputFragment").commit();
                }
                // setHeight runs right after the fragment is opened, using the keyPosition just
                // stored.
                setHeight();
            }
        });

    }

    @OnClick({R.id.comment_detail_back, R.id.comment_detail_input_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_detail_back:
                onBackPressed();
                break;
            case R.id.comment_detail_input_layout:
                // Nothing to reply to before the comment has arrived.
                if (commentDetailItemAdapter.getComment() == null) {
                    break;
                }
                // The bottom input bar always replies to the top comment, so it resets keyPosition
                // to the header slot.
                keyPosition = 0;
                receiverId = commentDetailItemAdapter.getComment().getSender().getId() + "";
                CommentInputFragment fragment = CommentInputFragment.getInstance("回复" + commentDetailItemAdapter.getComment().getSender().getName() + "：" + commentDetailItemAdapter.getComment().getContent());
                fragment.setOnCommentInputFragmentListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, fragment, "CommentInputFragment").commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * isLike 0 means the comment is not yet liked, so the tap calls the save endpoint; otherwise
     * it calls the remove endpoint. Position 0 sends the result to the header comment.
     */
    @Override
    public void onCommentSetIsLike() {
        if (commentDetailItemAdapter.getComment().getIsLike() == 0) {
            setCommentIsLike(commentDetailItemAdapter.getComment().getDynamicId() + "", commentDetailItemAdapter.getComment().getId() + "", API.post_saveCommentLike, 0, true);
        } else {
            setCommentIsLike(commentDetailItemAdapter.getComment().getDynamicId() + "", commentDetailItemAdapter.getComment().getId() + "", API.post_removeCommentLike, 0, false);
        }
    }

    @Override
    public void onReplySetIsLike(ReplyModel replyModel, int position) {
        // Same toggle as for the comment, but the position is passed through so the result updates
        // this reply's row.
        if (replyModel.getIsLike() == 0) {
            setCommentIsLike(replyModel.getDynamicId() + "", replyModel.getId() + "", API.post_saveCommentLike, position, true);
        } else {
            setCommentIsLike(replyModel.getDynamicId() + "", replyModel.getId() + "", API.post_removeCommentLike, position, false);
        }
    }

    /**
     * Posts a like or unlike and applies the returned like count and the new isLike flag to the
     * matching row. Position 0 updates the adapter's comment; any other position updates that list
     * entry. notifyItemChanged then redraws only that row. If the response has no data, nothing
     * changes, but the message toast is still shown.
     */
    private void setCommentIsLike(String dynamicId, String commentId, String url, int position, boolean isLike) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("dynamicId", dynamicId);
        requestParams.addFormDataPart("commentId", commentId);
        HttpRequest.post(url, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse<CommentIsLikeModel> response = Common.getGson().fromJson(content, new TypeToken<CommonResponse<CommentIsLikeModel>>() {
                }.getType());
                if (response.getData() != null) {
                    if (position == 0) {
                        commentDetailItemAdapter.getComment().setLikeCount(response.getData().getLikeCount());
                        if (isLike) {
                            commentDetailItemAdapter.getComment().setIsLike(1);
                        } else {
                            commentDetailItemAdapter.getComment().setIsLike(0);
                        }

                    } else {
                        commentDetailItemAdapter.getData().get(position).setLikeCount(response.getData().getLikeCount());
                        if (isLike) {
                            commentDetailItemAdapter.getData().get(position).setIsLike(1);
                        } else {
                            commentDetailItemAdapter.getData().get(position).setIsLike(0);
                        }
                    }
                    commentDetailItemAdapter.notifyItemChanged(position);
                }
                ToastUtils.show(response.getMeta().getMsg());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, whether or not anything was changed here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onComment(String content) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("dynamicId", dynamicId);
        // Status 2 with nodeId set to the top comment's id makes the new entry a reply under that
        // comment, addressed to receiverId.
        requestParams.addFormDataPart("status", 2);
        requestParams.addFormDataPart("content", content);
        requestParams.addFormDataPart("receiverId", receiverId);
        requestParams.addFormDataPart("nodeId", commentDetailItemAdapter.getComment().getId());
        HttpRequest.post(API.post_addComment, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {

            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                CommonResponse response = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(response.getMeta().getMsg());
                if (response.getMeta().getCode() == 1000) {
                    // A successful post refetches the whole detail. The placeholder is added to
                    // the freshly parsed list again, so the header slot still appears only once.
                    getCommentDetail();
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
        // Undoes the padding branch of setHeight by hiding the spacer and showing the bottom input
        // bar again.
        comment_detail_bottom_view.setVisibility(View.GONE);
        comment_detail_bottom_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Sums the heights of the rows below keyPosition that currently have a view; rows that are not
     * laid out count as 0. For example, a list of 5 entries (header plus 4 replies) with
     * keyPosition 3 passes the near-end test (3 >= 2). If row 4 is 120 px tall and the keyboard
     * height is 600, a 480 px spacer replaces the input bar and the list scrolls to its last row.
     * With keyPosition 0 in a 10-entry list, 0 >= 7 fails, so the list smooth-scrolls to the
     * chosen row instead.
     */
    private void setHeight() {
        int itemHeight = 0;
        for (int i = keyPosition + 1; i < commentDetailItemAdapter.getData().size(); i++) {
            if (layoutManager.findViewByPosition(i) != null) {
                itemHeight += layoutManager.findViewByPosition(i).getHeight();
            }
        }

        // Near the end of the list, pad the bottom so the selected item can sit above the keyboard
        if (keyPosition >= commentDetailItemAdapter.getData().size() - 3 && itemHeight < MyApplication.getInstance().getKeyHeight()) {
            // The spacer is exactly tall enough to make up the difference between the keyboard
            // height and the rows below the chosen one.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().getKeyHeight() - itemHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            comment_detail_bottom_view.setLayoutParams(layoutParams);
            comment_detail_bottom_view.setVisibility(View.VISIBLE);
            comment_detail_bottom_layout.setVisibility(View.GONE);
            layoutManager.scrollToPosition(commentDetailItemAdapter.getData().size() - 1);
        } else {
            // This reads the height of the selected item's view; no scroll happens when that item
            // is off screen, since its view is null.
            View keyView = layoutManager.findViewByPosition(keyPosition);
            if (keyView != null) {
                // Passes the chosen row's own height together with its position to the custom
                // layout manager's scroll.
                layoutManager.smoothScrollToPosition(comment_detail_list, new RecyclerView.State(), keyPosition, keyView.getHeight());
            }
        }
    }
}
