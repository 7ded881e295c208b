/*
 * Looks up the views of MyDynamicActivity's layout, stores them in the activity's fields and wires
 * three of them to the activity's onViewClicked handler. The constructor does all the binding and
 * unbind reverses it, so unbind must come after construction and only once. The view7f… fields are
 * the state shared between the two: they remember the clickable views so their listeners can be
 * removed later.
 */
package com.telvoro.fitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoro.fitness.R;
import com.telvoro.fitness.view.RoundImageView;
import com.telvoro.fitness.view.SlidingDistanceScrollView;
import com.telvoro.fitness.view.ViewPagerForScrollView;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;

public class MyDynamicActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private MyDynamicActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the activity's own fields are cleared
     * separately.
     */
    private View view7f09015c;
    private View view7f0900b9;
    private View view7f09015b;

    @UiThread
    public MyDynamicActivity_ViewBinding(MyDynamicActivity myDynamicActivity) {
        // Uses the window's decor view as the search root, so every id below must appear somewhere
        // in the activity's whole view hierarchy.
        this(myDynamicActivity, myDynamicActivity.getWindow().getDecorView());
    }

    @UiThread
    public MyDynamicActivity_ViewBinding(final MyDynamicActivity myDynamicActivity, View view) {
        this.target = myDynamicActivity;

        // findRequiredViewAsType throws if the id is missing or the view is of the wrong class;
        // the quoted text names the field in that error.
        myDynamicActivity.activity_my_dynamic_head_bg_img = Utils.findRequiredViewAsType(view, R.id.activity_my_dynamic_head_bg_img, "field 'activity_my_dynamic_head_bg_img'", ImageView.class);
        myDynamicActivity.activity_my_dynamic_scroll = Utils.findRequiredViewAsType(view, R.id.activity_my_dynamic_scroll, "field 'activity_my_dynamic_scroll'", SlidingDistanceScrollView.class);
        myDynamicActivity.activity_my_dynamic_head_bg = Utils.findRequiredViewAsType(view, R.id.activity_my_dynamic_head_bg, "field 'activity_my_dynamic_head_bg'", RelativeLayout.class);
        myDynamicActivity.my_dynamic_head_title = Utils.findRequiredViewAsType(view, R.id.my_dynamic_head_title, "field 'my_dynamic_head_title'", TextView.class);
        myDynamicActivity.my_dynamic_head_identity = Utils.findRequiredViewAsType(view, R.id.my_dynamic_head_identity, "field 'my_dynamic_head_identity'", TextView.class);
        myDynamicActivity.my_dynamic_head_school = Utils.findRequiredViewAsType(view, R.id.my_dynamic_head_school, "field 'my_dynamic_head_school'", TextView.class);
        // Found and cast in two steps because the same view is both stored as a field and given a
        // listener; the description names both uses for the error message.
        View headImg = Utils.findRequiredView(view, R.id.my_dynamic_head_img, "field 'my_dynamic_head_img' and method 'onViewClicked'");
        myDynamicActivity.my_dynamic_head_img = Utils.castView(headImg, R.id.my_dynamic_head_img, "field 'my_dynamic_head_img'", RoundImageView.class);
        view7f09015c = headImg;
        // DebouncingOnClickListener drops rapid repeat clicks. All three listeners call the same
        // onViewClicked, so the activity must tell them apart by the clicked view.
        headImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                myDynamicActivity.onViewClicked(v);
            }
        });
        myDynamicActivity.my_dynamic_head_tab = Utils.findRequiredViewAsType(view, R.id.my_dynamic_head_tab, "field 'my_dynamic_head_tab'", CustomizationTab.class);
        myDynamicActivity.my_dynamic_head_page = Utils.findRequiredViewAsType(view, R.id.my_dynamic_head_page, "field 'my_dynamic_head_page'", ViewPagerForScrollView.class);
        myDynamicActivity.activity_my_dynamic_head = Utils.findRequiredViewAsType(view, R.id.activity_my_dynamic_head, "field 'activity_my_dynamic_head'", LinearLayout.class);
        View headBack = Utils.findRequiredView(view, R.id.common_head_back, "field 'common_head_back' and method 'onViewClicked'");
        myDynamicActivity.common_head_back = Utils.castView(headBack, R.id.common_head_back, "field 'common_head_back'", ImageView.class);
        view7f0900b9 = headBack;
        headBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                myDynamicActivity.onViewClicked(v);
            }
        });
        // This view gets a listener but no activity field, so the activity can reach it only
        // through the argument of onViewClicked.
        View invitationInfo = Utils.findRequiredView(view, R.id.my_dynamic_head_img_invitation_info, "method 'onViewClicked'");
        view7f09015b = invitationInfo;
        invitationInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                myDynamicActivity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDynamicActivity target = this.target;
        // A second unbind fails here before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_my_dynamic_head_bg_img = null;
        target.activity_my_dynamic_scroll = null;
        target.activity_my_dynamic_head_bg = null;
        target.my_dynamic_head_title = null;
        target.my_dynamic_head_identity = null;
        target.my_dynamic_head_school = null;
        target.my_dynamic_head_img = null;
        target.my_dynamic_head_tab = null;
        target.my_dynamic_head_page = null;
        target.activity_my_dynamic_head = null;
        target.common_head_back = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable after unbinding.
        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f09015b.setOnClickListener(null);
        view7f09015b = null;
    }
}
