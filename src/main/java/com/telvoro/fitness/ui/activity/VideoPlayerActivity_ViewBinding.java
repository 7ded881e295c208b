/*
 * Connects a VideoPlayerActivity to its layout and releases it again. Binding stores the player
 * view in the activity's field and routes debounced taps on the back button to onViewClicked. The
 * back view is kept here only so that unbind can detach its listener. unbind clears the field and
 * the listener, and it may run only once.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.apsara.alivclittlevideo.view.video.AlivcVideoPlayView;
import com.telvoro.fitness.R;

/**
 * Binds the video player view; the back button goes to onViewClicked.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View viewVideoPlayerBack;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view is the root, so the lookup covers the whole window after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not an AlivcVideoPlayView, naming the field in
    // the message.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", AlivcVideoPlayView.class);
    view = Utils.findRequiredView(source, R.id.video_player_back, "method 'onViewClicked'");
    viewVideoPlayerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Rejects a second unbind, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_player = null;

    // Dropping the listener releases its captured reference to the activity.
    viewVideoPlayerBack.setOnClickListener(null);
    viewVideoPlayerBack = null;
  }
}
