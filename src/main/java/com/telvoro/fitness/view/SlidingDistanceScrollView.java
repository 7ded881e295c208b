package com.telvoro.fitness.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll view that reports its scroll offset on every change, and reports once each time the
 * bottom is reached (again only after it has left the bottom).
 */
public class SlidingDistanceScrollView extends NestedScrollView {

    private OnScrollListener onScrollListener;
    private boolean atBottom;

    public SlidingDistanceScrollView(Context context) {
        super(context);
    }

    public SlidingDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScroll(t);
        boolean bottom = getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight();
        if (bottom && !atBottom) {
            onScrollListener.onScrollBottom();
        }
        atBottom = bottom;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);

        void onScrollBottom();
    }
}
