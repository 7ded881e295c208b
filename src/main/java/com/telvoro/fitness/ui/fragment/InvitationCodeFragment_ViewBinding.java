/*
 * Binds an InvitationCodeFragment to its view. The constructor fills the six view fields from the
 * inflated tree by id, and the typed lookups cast each view to its field's class. It sets
 * debouncing click listeners on the back control and the copy button, and both call onViewClicked.
 * Those two views are kept so unbind can remove their listeners after nulling the fields.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;

public class InvitationCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private InvitationCodeFragment target;

  private View headBackView;

  private View invitationCodeBtnView;

  @UiThread
  public InvitationCodeFragment_ViewBinding(final InvitationCodeFragment target, View source) {
    this.target = target;

    // invitation_code_view is a plain View, so it needs no cast, unlike the typed lookups that
    // follow.
    target.invitation_code_view = Utils.findRequiredView(source, R.id.invitation_code_view, "field 'invitation_code_view'");
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.invitation_code_head = Utils.findRequiredViewAsType(source, R.id.invitation_code_head, "field 'invitation_code_head'", RoundImageView.class);
    target.invitation_code_name = Utils.findRequiredViewAsType(source, R.id.invitation_code_name, "field 'invitation_code_name'", TextView.class);
    target.invitation_code_address = Utils.findRequiredViewAsType(source, R.id.invitation_code_address, "field 'invitation_code_address'", TextView.class);
    target.invitation_code_txt = Utils.findRequiredViewAsType(source, R.id.invitation_code_txt, "field 'invitation_code_txt'", TextView.class);
    View view;
    // The back control and the copy button have no fields on the fragment; they are looked up only
    // so they can receive click listeners.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_code_btn, "method 'onViewClicked'");
    invitationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeFragment target = this.target;
    // A repeated unbind throws rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitation_code_view = null;
    target.common_head_title = null;
    target.invitation_code_head = null;
    target.invitation_code_name = null;
    target.invitation_code_address = null;
    target.invitation_code_txt = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
    invitationCodeBtnView.setOnClickListener(null);
    invitationCodeBtnView = null;
  }
}
