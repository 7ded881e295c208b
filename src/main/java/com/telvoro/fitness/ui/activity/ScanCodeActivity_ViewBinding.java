/*
 * Connects a ScanCodeActivity to the views of its layout and detaches them again. The second
 * constructor looks up each view under the given root and stores the scanner view and the light
 * button in the activity's fields. It gives the light, back and scan_code_book views each a
 * debounced listener that passes every click to the activity's onViewClicked. The clicked views
 * are also kept here so that unbind can remove their listeners; unbind clears the activity's
 * fields and these references and may run only once.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.telvoro.fitness.R;

/**
 * Binds the scanner view and the light button; back, light and album clicks go to onViewClicked.
 */
public class ScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ScanCodeActivity target;

  private View viewScanCodeBack;
  private View viewScanCodeLights;
  private View viewScanCodeBook;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window; the
   * content view must already be set when this runs.
   */
  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    View view;
    target.scan_code_view = Utils.findRequiredViewAsType(source, R.id.scan_code_view, "field 'scan_code_view'", ZXingView.class);
    // findRequiredView throws, with the quoted field and method names in its message, if the id is
    // absent, so a layout without this view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.scan_code_lights, "field 'scan_code_lights' and method 'onViewClicked'");
    target.scan_code_lights = Utils.castView(view, R.id.scan_code_lights, "field 'scan_code_lights'", ImageView.class);
    viewScanCodeLights = view;
    // The debouncing listener drops a second tap that comes right after the first, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_back, "method 'onViewClicked'");
    viewScanCodeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_book, "method 'onViewClicked'");
    viewScanCodeBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // A second unbind call fails here instead of touching view references that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan_code_view = null;
    target.scan_code_lights = null;

    // Each listener captures the activity, so it is removed before the reference is dropped; a
    // view that outlives the activity then no longer holds it.
    viewScanCodeLights.setOnClickListener(null);
    viewScanCodeLights = null;
    viewScanCodeBack.setOnClickListener(null);
    viewScanCodeBack = null;
    viewScanCodeBook.setOnClickListener(null);
    viewScanCodeBook = null;
  }
}
