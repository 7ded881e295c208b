/*
 * Binds AddFriendActivity's header title, avatar, name, address and source views, and sends clicks
 * on the back and add buttons to target.onViewClicked. The two clickable views are also kept here
 * so unbind can remove their listeners after nulling the activity's fields. Unbind must come after
 * binding and may run only once.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * These exist only so unbind can detach the listeners, since neither view is stored on the
   * activity.
   */
  private View commonHeadBackView;
  private View addFriendBtnView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails while binding.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.add_friend_head = Utils.findRequiredViewAsType(source, R.id.add_friend_head, "field 'add_friend_head'", RoundImageView.class);
    target.add_friend_name = Utils.findRequiredViewAsType(source, R.id.add_friend_name, "field 'add_friend_name'", TextView.class);
    target.add_friend_address = Utils.findRequiredViewAsType(source, R.id.add_friend_address, "field 'add_friend_address'", TextView.class);
    target.add_friend_source = Utils.findRequiredViewAsType(source, R.id.add_friend_source, "field 'add_friend_source'", TextView.class);
    // The back button gets a listener only and no activity field.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_btn, "method 'onViewClicked'");
    addFriendBtnView = view;
    // Debouncing makes a quick double tap on the add button send a single click, which also guards
    // against opening the apply form twice.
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
    AddFriendActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.add_friend_head = null;
    target.add_friend_name = null;
    target.add_friend_address = null;
    target.add_friend_source = null;

    // Detaching the listeners frees the activity, which each anonymous listener captures as
    // target.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    addFriendBtnView.setOnClickListener(null);
    addFriendBtnView = null;
  }
}
