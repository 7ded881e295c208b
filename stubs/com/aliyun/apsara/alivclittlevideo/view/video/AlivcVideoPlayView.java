// Stand-in for the Aliyun little-video demo module (not served): the full-screen video list player.
// There is no video renderer here: it shows the current video's title and author, and a side bar of
// plain buttons (comment, like, share, author, delete for one's own videos, next) that call the
// listeners with the current position. "下一个" moves on; reaching the last video asks for more.
package com.aliyun.apsara.alivclittlevideo.view.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;

import java.util.ArrayList;
import java.util.List;

public class AlivcVideoPlayView extends FrameLayout {

    public interface OnVideoDeleteListener {
        void onDeleteClick(LittleMineVideoInfo.VideoListBean videoInfo);
    }

    public interface OnPlayViewSideBarClickListener {
        void onCommentClick(int position);

        void onCollectionClick(int position);

        void onShareClick(int position);

        void onHeadClick(int position);
    }

    /** The caller's own list (kept, not copied, so positions stay the same on both sides). */
    private List<LittleMineVideoInfo.VideoListBean> videoList = new ArrayList<>();
    private int position = 0;

    private final TextView titleView;
    private final TextView userView;
    private final Button likeButton;
    private final Button deleteButton;

    private AlivcVideoListView.OnRefreshDataListener onRefreshDataListener;
    private OnStsInfoExpiredListener onStsInfoExpiredListener;
    private OnVideoDeleteListener onVideoDeleteListener;
    private OnPlayViewSideBarClickListener onPlayViewSideBarClickListener;

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        userView = new TextView(context);
        userView.setTextColor(Color.WHITE);
        info.addView(titleView);
        info.addView(userView);
        addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        LinearLayout sideBar = new LinearLayout(context);
        sideBar.setOrientation(LinearLayout.VERTICAL);
        addButton(sideBar, "作者", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayViewSideBarClickListener != null && hasVideo()) {
                    onPlayViewSideBarClickListener.onHeadClick(position);
                }
            }
        });
        likeButton = addButton(sideBar, "赞", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayViewSideBarClickListener != null && hasVideo()) {
                    onPlayViewSideBarClickListener.onCollectionClick(position);
                }
            }
        });
        addButton(sideBar, "评论", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayViewSideBarClickListener != null && hasVideo()) {
                    onPlayViewSideBarClickListener.onCommentClick(position);
                }
            }
        });
        addButton(sideBar, "分享", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayViewSideBarClickListener != null && hasVideo()) {
                    onPlayViewSideBarClickListener.onShareClick(position);
                }
            }
        });
        deleteButton = addButton(sideBar, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoDeleteListener != null && hasVideo()) {
                    onVideoDeleteListener.onDeleteClick(videoList.get(position));
                }
            }
        });
        addButton(sideBar, "下一个", new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        addView(sideBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        showCurrent();
    }

    private Button addButton(LinearLayout parent, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    private boolean hasVideo() {
        return position < videoList.size();
    }

    /** Shows the current video's texts; the delete button only for the current user's videos. */
    private void showCurrent() {
        if (!hasVideo()) {
            titleView.setText("");
            userView.setText("");
            likeButton.setText("赞");
            deleteButton.setVisibility(GONE);
            return;
        }
        LittleMineVideoInfo.VideoListBean video = videoList.get(position);
        titleView.setText(!TextUtils.isEmpty(video.getTitle()) ? video.getTitle() : video.getDescription());
        userView.setText(video.getUser() != null ? "@" + video.getUser().getUserName() : "");
        likeButton.setText((video.getIsLike() == 0 ? "赞 " : "已赞 ") + video.getLikeCount());
        LittleUserInfo me = AlivcLittleUserManager.getInstance().getUserInfo(getContext());
        boolean own = me != null && me.getUserId() != null && video.getUser() != null
                && me.getUserId().equals(video.getUser().getUserId());
        deleteButton.setVisibility(own ? VISIBLE : GONE);
    }

    /** Moves to the next video; at the last one the listener is asked for more. */
    private void next() {
        if (position < videoList.size() - 1) {
            position++;
            showCurrent();
        }
        if (position >= videoList.size() - 1 && onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    private void setList(List<LittleMineVideoInfo.VideoListBean> list) {
        videoList = list != null ? list : new ArrayList<LittleMineVideoInfo.VideoListBean>();
        if (position >= videoList.size()) {
            position = Math.max(0, videoList.size() - 1);
        }
    }

    public void setOnRefreshDataListener(AlivcVideoListView.OnRefreshDataListener listener) {
        onRefreshDataListener = listener;
    }

    /** Kept only: the stand-in's credentials never expire. */
    public void setOnStsInfoExpiredListener(OnStsInfoExpiredListener listener) {
        onStsInfoExpiredListener = listener;
    }

    public void setOnVideoDeleteListener(OnVideoDeleteListener listener) {
        onVideoDeleteListener = listener;
    }

    public void setOnPlayViewSideBarClickListener(OnPlayViewSideBarClickListener listener) {
        onPlayViewSideBarClickListener = listener;
    }

    /** Nothing to do: there is no player that needs credentials. */
    public void refreshStsInfo(StsTokenInfo stsTokenInfo) {
    }

    public void refreshVideoList(List<LittleMineVideoInfo.VideoListBean> list) {
        setList(list);
        showCurrent();
    }

    public void refreshVideoList(List<LittleMineVideoInfo.VideoListBean> list, int position) {
        this.position = position;
        setList(list);
        showCurrent();
    }

    /** The like state of a video changed. */
    public void refreshCollection(List<LittleMineVideoInfo.VideoListBean> list, int position) {
        setList(list);
        showCurrent();
    }

    public void removeCurrentPlayVideo() {
        if (hasVideo()) {
            videoList.remove(position);
            setList(videoList);
            showCurrent();
        }
    }

    /**
     * These three lifecycle calls are empty in this stub because it has no player, while the demo
     * module's play view uses them to resume, pause and release video playback.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
