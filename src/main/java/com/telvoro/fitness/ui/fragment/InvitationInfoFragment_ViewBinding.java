/*
 * Connects the views of an InvitationInfoFragment layout to that fragment's six fields and sends
 * taps on the common_head_back view to its onViewClicked method. The constructor does all lookups
 * against the given source view and keeps the back view, so that unbind can later detach its
 * listener. unbind can succeed only once; after that the binding is spent.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class InvitationInfoFragment_ViewBinding implements Unbinder {
  private InvitationInfoFragment target;

  /**
   * Kept only so unbind can remove the listener it installs, because the back view has no field on
   * the fragment.
   */
  private View commonHeadBackView;

  @UiThread
  public InvitationInfoFragment_ViewBinding(final InvitationInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so the layout must contain all six views.
    target.activity_my_dynamic_head_bg_img = Utils.findRequiredViewAsType(source, R.id.activity_my_dynamic_head_bg_img, "field 'activity_my_dynamic_head_bg_img'", ImageView.class);
    target.my_dynamic_head_title = Utils.findRequiredViewAsType(source, R.id.my_dynamic_head_title, "field 'my_dynamic_head_title'", TextView.class);
    target.my_dynamic_head_identity = Utils.findRequiredViewAsType(source, R.id.my_dynamic_head_identity, "field 'my_dynamic_head_identity'", TextView.class);
    target.my_dynamic_head_img = Utils.findRequiredViewAsType(source, R.id.my_dynamic_head_img, "field 'my_dynamic_head_img'", RoundImageView.class);
    target.my_dynamic_head_img_invitation_info = Utils.findRequiredViewAsType(source, R.id.my_dynamic_head_img_invitation_info, "field 'my_dynamic_head_img_invitation_info'", TextView.class);
    target.activity_my_dynamic_head_bg = Utils.findRequiredViewAsType(source, R.id.activity_my_dynamic_head_bg, "field 'activity_my_dynamic_head_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    // The debouncing listener forwards the tap to the fragment and ignores taps that arrive while
    // an earlier debounced click is still being handled.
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
    InvitationInfoFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_my_dynamic_head_bg_img = null;
    target.my_dynamic_head_title = null;
    target.my_dynamic_head_identity = null;
    target.my_dynamic_head_img = null;
    target.my_dynamic_head_img_invitation_info = null;
    target.activity_my_dynamic_head_bg = null;

    // Removing the listener ends the anonymous listener's reference to the fragment.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
