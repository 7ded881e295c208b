/*
 * Ties SchoolSelectItemAdapter.ViewHolder to the single check box of an inflated row and clears
 * that link on unbind, which may run only once.
 */
package com.telvoro.fitness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class SchoolSelectItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolSelectItemAdapter.ViewHolder target;

  @UiThread
  public SchoolSelectItemAdapter$ViewHolder_ViewBinding(SchoolSelectItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a CheckBox.
    target.school_select_check = Utils.findRequiredViewAsType(source, R.id.school_select_check, "field 'school_select_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSelectItemAdapter.ViewHolder target = this.target;
    // A second call throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_select_check = null;
  }
}
