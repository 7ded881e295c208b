/*
 * Connects AddDynamicActivity's view fields to views in a source root and routes five clickable
 * views to target.onViewClicked. Each clickable view is also kept in a private field of this
 * class. That lets unbind, which must follow the constructor and may run only once, detach those
 * listeners after nulling the activity's fields.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;

public class AddDynamicActivity_ViewBinding implements Unbinder {
  private AddDynamicActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners that capture the
   * activity.
   */
  private View commonHeadBtnView;
  private View commonHeadBackView;
  private View homeListItemPlayView;
  private View addDynamicEmojiView;
  private View addDynamicPositionLayoutView;

  @UiThread
  public AddDynamicActivity_ViewBinding(AddDynamicActivity target) {
    // The one-argument form searches the whole decor view, so it needs the layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDynamicActivity_ViewBinding(final AddDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast second because it is used both as a field value and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.common_head_btn, "field 'common_head_btn' and method 'onViewClicked'");
    target.common_head_btn = Utils.castView(view, R.id.common_head_btn, "field 'common_head_btn'", TextView.class);
    commonHeadBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main looper
    // resets its shared enabled flag, so a rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input, list, position label and image are only assigned to fields and get no listeners.
    target.add_dynamic_input = Utils.findRequiredViewAsType(source, R.id.add_dynamic_input, "field 'add_dynamic_input'", EditText.class);
    target.add_dynamic_recycle = Utils.findRequiredViewAsType(source, R.id.add_dynamic_recycle, "field 'add_dynamic_recycle'", RecyclerView.class);
    target.add_dynamic_position = Utils.findRequiredViewAsType(source, R.id.add_dynamic_position, "field 'add_dynamic_position'", TextView.class);
    target.home_list_item_img = Utils.findRequiredViewAsType(source, R.id.home_list_item_img, "field 'home_list_item_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_list_item_play, "field 'home_list_item_play' and method 'onViewClicked'");
    target.home_list_item_play = Utils.castView(view, R.id.home_list_item_play, "field 'home_list_item_play'", ImageView.class);
    homeListItemPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_dynamic_emoji_bg = Utils.findRequiredViewAsType(source, R.id.add_dynamic_emoji_bg, "field 'add_dynamic_emoji_bg'", LinearLayout.class);
    target.add_dynamic_emoji_list = Utils.findRequiredViewAsType(source, R.id.add_dynamic_emoji_list, "field 'add_dynamic_emoji_list'", FrameLayout.class);
    // common_head_back gets a listener only and no activity field, so only this class keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The position row and emoji button also share onViewClicked, which has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.add_dynamic_position_layout, "method 'onViewClicked'");
    addDynamicPositionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dynamic_emoji, "method 'onViewClicked'");
    addDynamicEmojiView = view;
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
    AddDynamicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after it is unbound.
    target.common_head_btn = null;
    target.add_dynamic_input = null;
    target.add_dynamic_recycle = null;
    target.add_dynamic_position = null;
    target.home_list_item_img = null;
    target.home_list_item_play = null;
    target.add_dynamic_emoji_bg = null;
    target.add_dynamic_emoji_list = null;

    // Removing each listener breaks the link from view to anonymous listener to activity, and
    // nulling the field then drops this class's own hold on the view.
    commonHeadBtnView.setOnClickListener(null);
    commonHeadBtnView = null;
    homeListItemPlayView.setOnClickListener(null);
    homeListItemPlayView = null;
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    addDynamicPositionLayoutView.setOnClickListener(null);
    addDynamicPositionLayoutView = null;
    addDynamicEmojiView.setOnClickListener(null);
    addDynamicEmojiView = null;
  }
}
