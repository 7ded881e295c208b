/*
 * Connects AddFriendByPhoneActivity's annotated fields and its click handler to views: the
 * constructor looks up each view and installs the listeners, and unbind undoes all of it. The
 * one-argument constructor binds against the window's decor view, so the activity's content view
 * must already be set.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.SideBarView;

public class AddFriendByPhoneActivity_ViewBinding implements Unbinder {
  private AddFriendByPhoneActivity target;

  private View view7f090197;

  private View view7f090181;

  @UiThread
  public AddFriendByPhoneActivity_ViewBinding(AddFriendByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendByPhoneActivity_ViewBinding(final AddFriendByPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.common_head_input = Utils.findRequiredViewAsType(source, R.id.common_head_input, "field 'common_head_input'", EditText.class);
    target.contacts_list_layout = Utils.findRequiredViewAsType(source, R.id.contacts_list_layout, "field 'contacts_list_layout'", RelativeLayout.class);
    target.contacts_list = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contacts_list'", RecyclerView.class);
    target.contacts_txt = Utils.findRequiredViewAsType(source, R.id.contacts_txt, "field 'contacts_txt'", TextView.class);
    target.contacts_side_bar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'contacts_side_bar'", SideBarView.class);
    target.contacts_hint = Utils.findRequiredViewAsType(source, R.id.contacts_hint, "field 'contacts_hint'", TextView.class);
    // contacts_search is both a field and a click source, so it is looked up once and then cast; a
    // missing view or a view of the wrong type throws here, naming the field.
    view = Utils.findRequiredView(source, R.id.contacts_search, "field 'contacts_search' and method 'onViewClicked'");
    target.contacts_search = Utils.castView(view, R.id.contacts_search, "field 'contacts_search'", TextView.class);
    view7f090197 = view;
    // Debouncing listeners ignore rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has only a click handler, so no field receives it.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    view7f090181 = view;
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
    AddFriendByPhoneActivity target = this.target;
    // A second unbind fails at once rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_input = null;
    target.contacts_list_layout = null;
    target.contacts_list = null;
    target.contacts_txt = null;
    target.contacts_side_bar = null;
    target.contacts_hint = null;
    target.contacts_search = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
  }
}
