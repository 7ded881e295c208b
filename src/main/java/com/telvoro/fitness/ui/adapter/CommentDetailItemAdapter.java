package com.telvoro.fitness.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.model.ReplyModel;
import com.telvoro.fitness.util.Common;

import java.util.List;

/**
 * Rows of CommentDetailActivity. Position 0 draws the comment itself (from getComment(); the
 * ReplyModel at index 0 is only a placeholder), positions 1 and up draw its replies. Both kinds
 * show the sender's head and name, the text and a like counter; a tap on the counter goes to the
 * listener, a tap elsewhere on the row to the BRVAH item click listener.
 */
public class CommentDetailItemAdapter extends BaseQuickAdapter<ReplyModel, BaseViewHolder> {
    private CommentModel comment;
    private OnCommentDetailItemAdapterListener onCommentDetailItemAdapterListener;

    public CommentDetailItemAdapter(List<ReplyModel> data, CommentModel comment, OnCommentDetailItemAdapterListener onCommentDetailItemAdapterListener) {
        super(R.layout.adapter_comment_detail_item, data);
        this.comment = comment;
        this.onCommentDetailItemAdapterListener = onCommentDetailItemAdapterListener;
    }

    public CommentModel getComment() {
        return comment;
    }

    /**
     * Only the field is replaced; the caller refreshes the rows (setNewData).
     */
    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReplyModel item) {
        if (helper.getLayoutPosition() == 0) {
            Common.setImageHead(mContext, comment.getSender().getHeadPic(), helper.getView(R.id.comment_detail_item_head));
            helper.setText(R.id.comment_detail_item_name, comment.getSender().getName())
                    .setText(R.id.comment_detail_item_content, comment.getContent())
                    .setText(R.id.comment_detail_item_time, comment.getDateFormat());
            helper.getView(R.id.comment_detail_item_time).setVisibility(View.VISIBLE);
            setLike(helper.getView(R.id.comment_detail_item_like), comment.getIsLike(), comment.getLikeCount());
            helper.getView(R.id.comment_detail_item_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentDetailItemAdapterListener.onCommentSetIsLike();
                }
            });
        } else {
            Common.setImageHead(mContext, item.getSender().getHeadPic(), helper.getView(R.id.comment_detail_item_head));
            helper.setText(R.id.comment_detail_item_name, item.getSender().getName());
            // A reply names whom it answers, as in the message list.
            if (item.getReceiver() == null) {
                helper.setText(R.id.comment_detail_item_content, item.getContent());
            } else {
                helper.setText(R.id.comment_detail_item_content, "回复 " + item.getReceiver().getName() + "：" + item.getContent());
            }
            helper.getView(R.id.comment_detail_item_time).setVisibility(View.GONE);
            setLike(helper.getView(R.id.comment_detail_item_like), item.getIsLike(), item.getLikeCount());
            helper.getView(R.id.comment_detail_item_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows the row.
                    onCommentDetailItemAdapterListener.onReplySetIsLike(item, helper.getLayoutPosition());
                }
            });
        }
        Common.displayTextView(helper.getView(R.id.comment_detail_item_content));
    }

    /**
     * Like counter: blue with the filled icon when isLike is 1, grey with the outline otherwise.
     */
    private void setLike(TextView textView, int isLike, int likeCount) {
        textView.setText(Common.getScientificCounting(likeCount));
        Drawable drawable;
        if (isLike == 1) {
            textView.setTextColor(Color.parseColor("#1296DB"));
            drawable = ContextCompat.getDrawable(mContext, R.drawable.dynamic_like);
        } else {
            textView.setTextColor(Color.parseColor("#CCCCCC"));
            drawable = ContextCompat.getDrawable(mContext, R.drawable.dynamic_unlike);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public interface OnCommentDetailItemAdapterListener {
        /**
         * The like counter of the comment (position 0) was tapped.
         */
        void onCommentSetIsLike();

        /**
         * The like counter of a reply was tapped; position is its adapter position.
         */
        void onReplySetIsLike(ReplyModel replyModel, int position);
    }
}
