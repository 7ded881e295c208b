/*
 * Wires PersonalCenterActivity to its inflated layout. Seven required views are looked up and cast
 * into the activity's @BindView fields. Ten clickable views each get a DebouncingOnClickListener
 * that forwards to the activity's onViewClicked(View). The activity has no fields for those ten
 * views, so this object keeps each one in its own field, and unbind() uses them to detach the
 * listeners. Construct once after setContentView, and call unbind() at most once.
 */
package com.telvoro.fitness.ui.activity;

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

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind uses its null value to detect a repeated
   * call.
   */
  private PersonalCenterActivity target;

  /**
   * One field per clickable view, kept only so unbind() can clear its listener.
   */
  private View commonHeadBackView;

  private View personalCenterHeadInfoBtnView;

  private View personalCenterLayout1View;

  private View personalCenterLayout2View;

  private View personalCenterLayout3View;

  private View personalCenterLayout4View;

  private View personalCenterLogoutView;

  private View personalCenterHeadInfoBgView;

  private View personalCenterLayout5View;

  private View personalCenterLayout6View;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Searches the activity's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each result is stored in its own field before the next
    // lookup overwrites it.
    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view found is not of the requested class. A layout change that drops or
    // retypes one of these views therefore fails here, at bind time.
    target.personal_center_head_bg = Utils.findRequiredViewAsType(source, R.id.personal_center_head_bg, "field 'personal_center_head_bg'", RelativeLayout.class);
    target.personal_center_head_title = Utils.findRequiredViewAsType(source, R.id.personal_center_head_title, "field 'personal_center_head_title'", TextView.class);
    target.personal_center_head_identity = Utils.findRequiredViewAsType(source, R.id.personal_center_head_identity, "field 'personal_center_head_identity'", TextView.class);
    target.personal_center_head_school = Utils.findRequiredViewAsType(source, R.id.personal_center_head_school, "field 'personal_center_head_school'", TextView.class);
    target.personal_center_head_bg_img = Utils.findRequiredViewAsType(source, R.id.personal_center_head_bg_img, "field 'personal_center_head_bg_img'", ImageView.class);
    target.personal_center_head_img = Utils.findRequiredViewAsType(source, R.id.personal_center_head_img, "field 'personal_center_head_img'", RoundImageView.class);
    target.personal_center_phone = Utils.findRequiredViewAsType(source, R.id.personal_center_phone, "field 'personal_center_phone'", TextView.class);
    // The quoted description names the target method in the error message if this clickable view
    // is missing.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    // The anonymous listener captures the final target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_head_info_btn, "method 'onViewClicked'");
    personalCenterHeadInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout1, "method 'onViewClicked'");
    personalCenterLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout2, "method 'onViewClicked'");
    personalCenterLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout3, "method 'onViewClicked'");
    personalCenterLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout4, "method 'onViewClicked'");
    personalCenterLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_logout, "method 'onViewClicked'");
    personalCenterLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets its own listener but reaches the same case in onViewClicked as
    // personal_center_head_info_btn.
    view = Utils.findRequiredView(source, R.id.personal_center_head_info_bg, "method 'onViewClicked'");
    personalCenterHeadInfoBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout5, "method 'onViewClicked'");
    personalCenterLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_layout6, "method 'onViewClicked'");
    personalCenterLayout6View = view;
    // The last of the ten; its case in the activity opens the phone dialog.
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
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_center_head_bg = null;
    target.personal_center_head_title = null;
    target.personal_center_head_identity = null;
    target.personal_center_head_school = null;
    target.personal_center_head_bg_img = null;
    target.personal_center_head_img = null;
    target.personal_center_phone = null;

    // Clearing the listener cuts the path from the view back to the activity through the captured
    // target.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    personalCenterHeadInfoBtnView.setOnClickListener(null);
    personalCenterHeadInfoBtnView = null;
    personalCenterLayout1View.setOnClickListener(null);
    personalCenterLayout1View = null;
    personalCenterLayout2View.setOnClickListener(null);
    personalCenterLayout2View = null;
    personalCenterLayout3View.setOnClickListener(null);
    personalCenterLayout3View = null;
    personalCenterLayout4View.setOnClickListener(null);
    personalCenterLayout4View = null;
    personalCenterLogoutView.setOnClickListener(null);
    personalCenterLogoutView = null;
    personalCenterHeadInfoBgView.setOnClickListener(null);
    personalCenterHeadInfoBgView = null;
    personalCenterLayout5View.setOnClickListener(null);
    personalCenterLayout5View = null;
    personalCenterLayout6View.setOnClickListener(null);
    personalCenterLayout6View = null;
  }
}
