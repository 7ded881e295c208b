/*
 * Connects SecondAddFragment's view fields and click handling to an inflated layout and
 * disconnects them on unbind. The constructor looks up each view by id and assigns sixteen typed
 * fields. For seven ids it installs a debouncing listener that forwards to the fragment's single
 * onViewClicked, which must tell the views apart by id. Two of those seven views also fill fields;
 * the other five are referenced only here so that unbind can detach their listeners. unbind nulls
 * the fields, removes all seven listeners and may run only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SecondAddFragment_ViewBinding implements Unbinder {
  private SecondAddFragment target;

  /**
   * These view references exist so unbind can clear their listeners, including for views the
   * fragment has no field for.
   */
  private View secondAddAddressLayoutView;

  private View secondAddPhoneTitleView;

  private View commonHeadBackView;

  private View secondAddImgAddView;

  private View secondAddPhoneView;

  private View secondAddTagBtnView;

  private View secondAddSubmitView;

  @UiThread
  public SecondAddFragment_ViewBinding(final SecondAddFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the missing binding in that error.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.second_add_title_layout = Utils.findRequiredViewAsType(source, R.id.second_add_title_layout, "field 'second_add_title_layout'", LinearLayout.class);
    target.second_add_title = Utils.findRequiredViewAsType(source, R.id.second_add_title, "field 'second_add_title'", EditText.class);
    target.second_add_title_num = Utils.findRequiredViewAsType(source, R.id.second_add_title_num, "field 'second_add_title_num'", TextView.class);
    target.second_add_describe_layout = Utils.findRequiredViewAsType(source, R.id.second_add_describe_layout, "field 'second_add_describe_layout'", LinearLayout.class);
    target.second_add_describe = Utils.findRequiredViewAsType(source, R.id.second_add_describe, "field 'second_add_describe'", EditText.class);
    target.second_add_describe_num = Utils.findRequiredViewAsType(source, R.id.second_add_describe_num, "field 'second_add_describe_num'", TextView.class);
    target.second_add_tag_layout = Utils.findRequiredViewAsType(source, R.id.second_add_tag_layout, "field 'second_add_tag_layout'", LinearLayout.class);
    target.second_add_tag = Utils.findRequiredViewAsType(source, R.id.second_add_tag, "field 'second_add_tag'", RecyclerView.class);
    target.second_add_phone_layout = Utils.findRequiredViewAsType(source, R.id.second_add_phone_layout, "field 'second_add_phone_layout'", LinearLayout.class);
    // The view is looked up untyped first so that one lookup can fill the field and also take the
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.second_add_phone, "field 'second_add_phone' and method 'onViewClicked'");
    target.second_add_phone = Utils.castView(view, R.id.second_add_phone, "field 'second_add_phone'", TextView.class);
    secondAddPhoneView = view;
    // ButterKnife's debouncing wrapper calls doClick only when it is not in its short lock-out
    // after a previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.second_add_phone_list = Utils.findRequiredViewAsType(source, R.id.second_add_phone_list, "field 'second_add_phone_list'", RecyclerView.class);
    target.second_add_img_layout = Utils.findRequiredViewAsType(source, R.id.second_add_img_layout, "field 'second_add_img_layout'", LinearLayout.class);
    target.second_add_img = Utils.findRequiredViewAsType(source, R.id.second_add_img, "field 'second_add_img'", RecyclerView.class);
    // Same pattern as the phone view: the field, the kept reference and the listener all come from
    // one lookup.
    view = Utils.findRequiredView(source, R.id.second_add_address_layout, "field 'second_add_address_layout' and method 'onViewClicked'");
    target.second_add_address_layout = Utils.castView(view, R.id.second_add_address_layout, "field 'second_add_address_layout'", LinearLayout.class);
    secondAddAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.second_add_address = Utils.findRequiredViewAsType(source, R.id.second_add_address, "field 'second_add_address'", TextView.class);
    // From here on the views only get listeners, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_add_tag_btn, "method 'onViewClicked'");
    secondAddTagBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_add_img_add, "method 'onViewClicked'");
    secondAddImgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_add_submit, "method 'onViewClicked'");
    secondAddSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_add_phone_title, "method 'onViewClicked'");
    secondAddPhoneTitleView = view;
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
    SecondAddFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding none of the layout's views after unbinding.
    target.common_head_title = null;
    target.second_add_title_layout = null;
    target.second_add_title = null;
    target.second_add_title_num = null;
    target.second_add_describe_layout = null;
    target.second_add_describe = null;
    target.second_add_describe_num = null;
    target.second_add_tag_layout = null;
    target.second_add_tag = null;
    target.second_add_phone_layout = null;
    target.second_add_phone = null;
    target.second_add_phone_list = null;
    target.second_add_img_layout = null;
    target.second_add_img = null;
    target.second_add_address_layout = null;
    target.second_add_address = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the fragment. All seven references are non-null here because the constructor sets every one
    // of them.
    secondAddPhoneView.setOnClickListener(null);
    secondAddPhoneView = null;
    secondAddAddressLayoutView.setOnClickListener(null);
    secondAddAddressLayoutView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    secondAddTagBtnView.setOnClickListener(null);
    secondAddTagBtnView = null;
    secondAddImgAddView.setOnClickListener(null);
    secondAddImgAddView = null;
    secondAddSubmitView.setOnClickListener(null);
    secondAddSubmitView = null;
    secondAddPhoneTitleView.setOnClickListener(null);
    secondAddPhoneTitleView = null;
  }
}
