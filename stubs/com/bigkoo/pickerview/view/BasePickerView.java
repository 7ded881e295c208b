// Stand-in for the unserved Android-PickerView library: a bottom panel laid over the activity's content view
// on a dimmed backdrop; a backdrop tap dismisses it when cancelable.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePickerView {
    protected ViewGroup contentContainer;
    private final Context context;
    private ViewGroup rootView;
    private boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the backdrop and the bottom contentContainer that subclasses fill. */
    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void init() {
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if (rootView.getParent() == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
