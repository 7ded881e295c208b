/*
 * Binds a WebViewActivity's title text, web view and progress bar fields to views found under a
 * source view, and gives the back control a click listener that forwards to the activity's
 * OnViewClicked. The one-argument constructor searches the window's decor view. unbind nulls the
 * fields, detaches the listener, and can run only once per binding.
 */
package com.telvoro.fitness.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View commonHeadBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'OnViewClicked'");
    commonHeadBackView = view;
    // Butter Knife's debouncing listener ignores taps that arrive before the previous click's
    // re-enable runnable runs, so rapid taps reach OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.webView = null;
    target.progress = null;

    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
  }
}
