/*
 * Connects LoginRegisterActivity's view fields and its click handler to the inflated layout. The
 * constructor finds each required view, assigns it to the target and wires five clickable views to
 * onViewClicked. unbind undoes this by nulling the target's fields and removing each listener. The
 * one-argument constructor binds against the activity window's decor view.
 */
package com.telvoro.fitness.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.MyRadioGroup;
import com.telvoro.fitness.view.NoneScrollListView;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as already cleared.
   */
  private LoginRegisterActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View commonHeadBackView;

  private View loginRegisterNextView;

  private View loginRegisterImg1View;

  private View loginRegisterImg2View;

  private View loginRegisterPositionView;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // The decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail; the quoted text names the
    // field in that error.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.login_register_group1 = Utils.findRequiredViewAsType(source, R.id.login_register_group1, "field 'login_register_group1'", MyRadioGroup.class);
    target.login_register_group1_btn1 = Utils.findRequiredViewAsType(source, R.id.login_register_group1_btn1, "field 'login_register_group1_btn1'", RadioButton.class);
    target.login_register_group1_btn2 = Utils.findRequiredViewAsType(source, R.id.login_register_group1_btn2, "field 'login_register_group1_btn2'", RadioButton.class);
    target.login_register_group2 = Utils.findRequiredViewAsType(source, R.id.login_register_group2, "field 'login_register_group2'", MyRadioGroup.class);
    target.login_register_school_list = Utils.findRequiredViewAsType(source, R.id.login_register_school_list, "field 'login_register_school_list'", NoneScrollListView.class);
    target.login_register_input = Utils.findRequiredViewAsType(source, R.id.login_register_input, "field 'login_register_input'", TextView.class);
    // login_register_position is both a field and a click source, so it is found once, cast to
    // LinearLayout, and then given a listener.
    view = Utils.findRequiredView(source, R.id.login_register_position, "field 'login_register_position' and method 'onViewClicked'");
    target.login_register_position = Utils.castView(view, R.id.login_register_position, "field 'login_register_position'", LinearLayout.class);
    loginRegisterPositionView = view;
    // A debouncing listener filters rapid repeat clicks before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four ids are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_img1, "method 'onViewClicked'");
    loginRegisterImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_img2, "method 'onViewClicked'");
    loginRegisterImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_next, "method 'onViewClicked'");
    loginRegisterNextView = view;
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
    LoginRegisterActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.login_register_group1 = null;
    target.login_register_group1_btn1 = null;
    target.login_register_group1_btn2 = null;
    target.login_register_group2 = null;
    target.login_register_school_list = null;
    target.login_register_input = null;
    target.login_register_position = null;

    // Removing each listener stops the views from keeping a reference to the activity.
    loginRegisterPositionView.setOnClickListener(null);
    loginRegisterPositionView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    loginRegisterImg1View.setOnClickListener(null);
    loginRegisterImg1View = null;
    loginRegisterImg2View.setOnClickListener(null);
    loginRegisterImg2View = null;
    loginRegisterNextView.setOnClickListener(null);
    loginRegisterNextView = null;
  }
}
