/*
 * Links MessageListActivity to its layout. It finds the required RecyclerView and stores it in the
 * activity's field, and it sends clicks on the back button to onViewClicked through a debouncing
 * listener. unbind reverses both steps.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View commonHeadBackView;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no source view given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.message_list_recycle = Utils.findRequiredViewAsType(source, R.id.message_list_recycle, "field 'message_list_recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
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
    MessageListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_list_recycle = null;

    // Removing the listener stops the kept back-button view from calling into a finished activity.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
