/*
 * Connects InformationHintsDialog to its inflated view. The constructor looks up the four
 * TextViews by id, assigns them to the fragment's fields and routes clicks on three of them to
 * onViewClicked. The fragment gets an instance through ButterKnife.bind in onCreateView and calls
 * unbind in onDestroyView, which reverses all of this.
 */
package com.telvoro.fitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class InformationHintsDialog_ViewBinding implements Unbinder {
  private InformationHintsDialog target;

  /**
   * Kept only so unbind can detach the click listeners it attached.
   */
  private View contentTxtView;
  private View contentCancelView;
  private View contentDetermineView;

  @UiThread
  public InformationHintsDialog_ViewBinding(final InformationHintsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, and
    // castView throws if the view is not a TextView, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.dialog_layout_content_txt, "field 'dialog_layout_content_txt' and method 'onViewClicked'");
    target.dialog_layout_content_txt = Utils.castView(view, R.id.dialog_layout_content_txt, "field 'dialog_layout_content_txt'", TextView.class);
    contentTxtView = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_layout_content_cancel, "field 'dialog_layout_content_cancel' and method 'onViewClicked'");
    target.dialog_layout_content_cancel = Utils.castView(view, R.id.dialog_layout_content_cancel, "field 'dialog_layout_content_cancel'", TextView.class);
    contentCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_layout_content_determine, "field 'dialog_layout_content_determine' and method 'onViewClicked'");
    target.dialog_layout_content_determine = Utils.castView(view, R.id.dialog_layout_content_determine, "field 'dialog_layout_content_determine'", TextView.class);
    contentDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint line has no click handler, so no view reference is kept for it.
    target.dialog_layout_content_txt2 = Utils.findRequiredViewAsType(source, R.id.dialog_layout_content_txt2, "field 'dialog_layout_content_txt2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationHintsDialog target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_layout_content_txt = null;
    target.dialog_layout_content_cancel = null;
    target.dialog_layout_content_determine = null;
    target.dialog_layout_content_txt2 = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    contentTxtView.setOnClickListener(null);
    contentTxtView = null;
    contentCancelView.setOnClickListener(null);
    contentCancelView = null;
    contentDetermineView.setOnClickListener(null);
    contentDetermineView = null;
  }
}
