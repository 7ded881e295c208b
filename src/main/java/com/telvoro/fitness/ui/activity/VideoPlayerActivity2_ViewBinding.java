/*
 * Connects a VideoPlayerActivity2 to its layout. The constructor finds the player view, stores it
 * in the activity, and gives the back button a debounced listener that calls the activity's
 * onViewClicked. unbind reverses this once: it clears the activity's field and removes the
 * listener, and a second call throws.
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
public class VideoPlayerActivity2_ViewBinding implements Unbinder {
  private VideoPlayerActivity2 target;

  private View viewVideoPlayerBack;

  @UiThread
  public VideoPlayerActivity2_ViewBinding(VideoPlayerActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity2_ViewBinding(final VideoPlayerActivity2 target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with a descriptive exception if the view is missing or isn't an
    // AlivcVideoPlayView.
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
    VideoPlayerActivity2 target = this.target;
    // The null target marks an earlier unbind, so repeating the call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_player = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    viewVideoPlayerBack.setOnClickListener(null);
    viewVideoPlayerBack = null;
  }
}
