/*
 * Wires the ModifyInfoFragment layout to that fragment: it fills eight view fields and routes
 * clicks on the save button, the position row and the back view to onViewClicked, which tells them
 * apart by view id. The three clickable views are also kept here, so unbind can remove their
 * listeners after nulling the fragment's fields. unbind can succeed only once.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.NoneScrollListView;

public class ModifyInfoFragment_ViewBinding implements Unbinder {
  private ModifyInfoFragment target;

  /**
   * Each clickable view gets its own field here because the back view has no fragment field, and
   * unbind nulls the fragment's fields before it removes the listeners.
   */
  private View commonHeadBtnView;

  private View modifyInfoPositionView;

  private View commonHeadBackView;

  @UiThread
  public ModifyInfoFragment_ViewBinding(final ModifyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    // common_head_btn is both a field and a click source, so it is looked up once as a plain View
    // and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.common_head_btn, "field 'common_head_btn' and method 'onViewClicked'");
    target.common_head_btn = Utils.castView(view, R.id.common_head_btn, "field 'common_head_btn'", TextView.class);
    commonHeadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modify_info_name = Utils.findRequiredViewAsType(source, R.id.modify_info_name, "field 'modify_info_name'", EditText.class);
    target.modify_info_number = Utils.findRequiredViewAsType(source, R.id.modify_info_number, "field 'modify_info_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_info_position, "field 'modify_info_position' and method 'onViewClicked'");
    target.modify_info_position = Utils.castView(view, R.id.modify_info_position, "field 'modify_info_position'", LinearLayout.class);
    modifyInfoPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modify_info_address = Utils.findRequiredViewAsType(source, R.id.modify_info_address, "field 'modify_info_address'", TextView.class);
    target.modify_info_school = Utils.findRequiredViewAsType(source, R.id.modify_info_school, "field 'modify_info_school'", LinearLayout.class);
    target.modify_info_school_list = Utils.findRequiredViewAsType(source, R.id.modify_info_school_list, "field 'modify_info_school_list'", NoneScrollListView.class);
    // The back view is bound only for clicks; all three listeners call the same onViewClicked.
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
    ModifyInfoFragment target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.common_head_btn = null;
    target.modify_info_name = null;
    target.modify_info_number = null;
    target.modify_info_position = null;
    target.modify_info_address = null;
    target.modify_info_school = null;
    target.modify_info_school_list = null;

    // Removing each listener ends that anonymous listener's reference to the fragment.
    commonHeadBtnView.setOnClickListener(null);
    commonHeadBtnView = null;
    modifyInfoPositionView.setOnClickListener(null);
    modifyInfoPositionView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
