/*
 * Connects MyVideoReleaseActivity to its inflated layout. The constructor looks up nine required
 * views and casts them into the activity's fields. It gives three more views (back, position row
 * and release button) debounced click listeners that all forward to the activity's single
 * onViewClicked(View). The activity has no fields for those three clickable views, so this object
 * keeps them itself and unbind() uses them to detach the listeners. Bind once, then unbind once; a
 * second unbind throws.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.NoneScrollListView;

public class MyVideoReleaseActivity_ViewBinding implements Unbinder {
  private MyVideoReleaseActivity target;

  /**
   * Held only so unbind() can remove this view's click listener; the same holds for the two view
   * fields below.
   */
  private View commonHeadBackView;

  private View myVideoReleasePositionLayoutView;

  private View myVideoReleaseBtnView;

  @UiThread
  public MyVideoReleaseActivity_ViewBinding(MyVideoReleaseActivity target) {
    // Searches the whole window decor view, so this constructor works only after the activity has
    // called setContentView; before that the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoReleaseActivity_ViewBinding(final MyVideoReleaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description in its
    // message, when the id is missing from source or the view found is not of the given class.
    target.common_head_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'common_head_title'", TextView.class);
    target.my_video_release_title = Utils.findRequiredViewAsType(source, R.id.my_video_release_title, "field 'my_video_release_title'", EditText.class);
    target.my_video_release_title_num = Utils.findRequiredViewAsType(source, R.id.my_video_release_title_num, "field 'my_video_release_title_num'", TextView.class);
    target.my_video_release_content = Utils.findRequiredViewAsType(source, R.id.my_video_release_content, "field 'my_video_release_content'", EditText.class);
    target.my_video_release_content_num = Utils.findRequiredViewAsType(source, R.id.my_video_release_content_num, "field 'my_video_release_content_num'", TextView.class);
    target.my_video_release_position = Utils.findRequiredViewAsType(source, R.id.my_video_release_position, "field 'my_video_release_position'", TextView.class);
    target.my_video_release_name = Utils.findRequiredViewAsType(source, R.id.my_video_release_name, "field 'my_video_release_name'", TextView.class);
    target.my_video_release_do_what = Utils.findRequiredViewAsType(source, R.id.my_video_release_do_what, "field 'my_video_release_do_what'", TextView.class);
    target.my_video_release_school_list = Utils.findRequiredViewAsType(source, R.id.my_video_release_school_list, "field 'my_video_release_school_list'", NoneScrollListView.class);
    view = Utils.findRequiredView(source, R.id.common_head_back, "method 'onViewClicked'");
    commonHeadBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method; the activity tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video_release_position_layout, "method 'onViewClicked'");
    myVideoReleasePositionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video_release_btn, "method 'onViewClicked'");
    myVideoReleaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads and nulls target first, so a repeated call fails fast with IllegalStateException. It
   * then clears the activity's view fields and removes each listener before dropping its view
   * reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyVideoReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_head_title = null;
    target.my_video_release_title = null;
    target.my_video_release_title_num = null;
    target.my_video_release_content = null;
    target.my_video_release_content_num = null;
    target.my_video_release_position = null;
    target.my_video_release_name = null;
    target.my_video_release_do_what = null;
    target.my_video_release_school_list = null;

    // Removing the listener cuts the link from the view back to the activity, because the
    // anonymous listener captured target.
    commonHeadBackView.setOnClickListener(null);
    commonHeadBackView = null;
    myVideoReleasePositionLayoutView.setOnClickListener(null);
    myVideoReleasePositionLayoutView = null;
    myVideoReleaseBtnView.setOnClickListener(null);
    myVideoReleaseBtnView = null;
  }
}
