/*
 * Links AddFriendApplyFragment's annotated fields and its click handler to the views of an
 * inflated layout, and undoes that link. The constructor finds each view by id and stores it in
 * the fragment's field. It also sets listeners on the header button, the confirm button and the
 * back button, all forwarding to onViewClicked, and keeps those three views. unbind uses them to
 * clear every field and detach every listener, and it may run only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.MyRadioGroup;

public class AddFriendApplyFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private AddFriendApplyFragment target;

  /**
   * These three views are held only so unbind can remove their click listeners; the back button
   * has no field in the fragment at all.
   */
  private View addFriendApplyConfirmView;

  private View commonHeadBtnView;

  private View commonHeadBackView;

  @UiThread
  public AddFriendApplyFragment_ViewBinding(final AddFriendApplyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.common_head_back_stand = Utils.findRequiredViewAsType(source, R.id.common_head_back_stand, "field 'common_head_back_stand'", ImageView.class);
    // The view is looked up untyped first so the same view can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.common_head_btn, "field 'common_head_btn' and method 'onViewClicked'");
    target.common_head_btn = Utils.castView(view, R.id.common_head_btn, "field 'common_head_btn'", TextView.class);
    commonHeadBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables on the main
    // thread, so a fast double tap on send posts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_friend_apply_layout = Utils.findRequiredViewAsType(source, R.id.add_friend_apply_layout, "field 'add_friend_apply_layout'", LinearLayout.class);
    target.add_friend_apply_input = Utils.findRequiredViewAsType(source, R.id.add_friend_apply_input, "field 'add_friend_apply_input'", EditText.class);
    target.add_friend_apply_remark = Utils.findRequiredViewAsType(source, R.id.add_friend_apply_remark, "field 'add_friend_apply_remark'", EditText.class);
    target.add_friend_apply_name = Utils.findRequiredViewAsType(source, R.id.add_friend_apply_name, "field 'add_friend_apply_name'", TextView.class);
    target.add_friend_apply_group = Utils.findRequiredViewAsType(source, R.id.add_friend_apply_group, "field 'add_friend_apply_group'", MyRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.add_friend_apply_confirm, "field 'add_friend_apply_confirm' and method 'onViewClicked'");
    target.add_friend_apply_confirm = Utils.castView(view, R.id.add_friend_apply_confirm, "field 'add_friend_apply_confirm'", TextView.class);
    addFriendApplyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is found but not stored in the fragment, since its only role is to trigger
    // onViewClicked.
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
    AddFriendApplyFragment target = this.target;
    // A second unbind throws instead of passing silently; target is read and cleared before any
    // fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.common_head_back_stand = null;
    target.common_head_btn = null;
    target.add_friend_apply_layout = null;
    target.add_friend_apply_input = null;
    target.add_friend_apply_remark = null;
    target.add_friend_apply_name = null;
    target.add_friend_apply_group = null;
    target.add_friend_apply_confirm = null;

    // Removing the listeners ends the views' references back to the fragment through them.
    commonHeadBtnView.setOnClickListener(null);
    commonHeadBtnView = null;
    addFriendApplyConfirmView.setOnClickListener(null);
    addFriendApplyConfirmView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
