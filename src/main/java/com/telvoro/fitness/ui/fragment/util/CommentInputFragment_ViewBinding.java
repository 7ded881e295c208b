/*
 * Connects CommentInputFragment to its inflated layout. The constructor fills the three view
 * fields the fragment reads and routes the background, emoji and send buttons to onViewClicked,
 * and unbind undoes all of it. The button views are kept in fields only so that unbind can detach
 * their listeners.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class CommentInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a cleared binding is recognised.
   */
  private CommentInputFragment target;

  private View commentInputBgView;

  private View commentInputEmojiView;

  private View commentInputSendView;

  @UiThread
  public CommentInputFragment_ViewBinding(final CommentInputFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and the message
    // names the field.
    target.comment_input_input = Utils.findRequiredViewAsType(source, R.id.comment_input_input, "field 'comment_input_input'", EditText.class);
    target.comment_input_list = Utils.findRequiredViewAsType(source, R.id.comment_input_list, "field 'comment_input_list'", FrameLayout.class);
    target.comment_input_input_layout = Utils.findRequiredViewAsType(source, R.id.comment_input_input_layout, "field 'comment_input_input_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_input_bg, "method 'onViewClicked'");
    commentInputBgView = view;
    // All three buttons share onViewClicked, which switches on the view id; the debouncing
    // listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_input_emoji, "method 'onViewClicked'");
    commentInputEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_input_send, "method 'onViewClicked'");
    commentInputSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so the fragment must not touch them again.
    target.comment_input_input = null;
    target.comment_input_list = null;
    target.comment_input_input_layout = null;

    commentInputBgView.setOnClickListener(null);
    commentInputBgView = null;
    commentInputEmojiView.setOnClickListener(null);
    commentInputEmojiView = null;
    commentInputSendView.setOnClickListener(null);
    commentInputSendView = null;
  }
}
