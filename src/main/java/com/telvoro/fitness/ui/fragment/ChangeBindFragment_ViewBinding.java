/*
 * Links ChangeBindFragment's title and input fields to the layout and routes clicks on the back
 * and get-code buttons to onViewClicked; unbind undoes all of it. The two clickable views are kept
 * only so their listeners can be removed; neither is stored in the fragment.
 */
package com.telvoro.fitness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class ChangeBindFragment_ViewBinding implements Unbinder {
  private ChangeBindFragment target;

  private View commonHeadBackView;

  private View changeBindGetCodeView;

  @UiThread
  public ChangeBindFragment_ViewBinding(final ChangeBindFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or holds a view of another type.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.change_bind_input = Utils.findRequiredViewAsType(source, R.id.change_bind_input, "field 'change_bind_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    // The debouncing listener drops a repeated tap that comes before it re-enables, so a fast
    // double tap on get-code sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_bind_get_code, "method 'onViewClicked'");
    changeBindGetCodeView = view;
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
    ChangeBindFragment target = this.target;
    // Calling unbind twice throws; target is cleared first so that the check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.change_bind_input = null;

    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    changeBindGetCodeView.setOnClickListener(null);
    changeBindGetCodeView = null;
  }
}
