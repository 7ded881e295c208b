package com.telvoro.fitness.view.pullable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of a top view, a tab row and a ViewPager, inside a PullToRefreshLayout. The
 * pager is made as tall as the layout minus the tab row. When a list in the pager scrolls up, this
 * layout first scrolls the top view away (until the tab row reaches the top); when the list is back
 * at its start and scrolls down, the top view comes back before the pull-to-refresh can begin.
 */
public class PullableNestedScrollingParent2LayoutImpl1 extends LinearLayout implements NestedScrollingParent2 {

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private View topView;
    private View tabLayout;
    private ViewPager viewPager;

    public PullableNestedScrollingParent2LayoutImpl1(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullableNestedScrollingParent2LayoutImpl1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PullableNestedScrollingParent2LayoutImpl1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setTabLayout(View tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager == null || tabLayout == null) {
            return;
        }
        // The pager fills what the tab row leaves, so with the top view scrolled away the tab row
        // and the pager fill the layout. The height is set without setLayoutParams (no new layout
        // pass) and the layout is measured once more with it.
        int pagerHeight = getMeasuredHeight() - tabLayout.getMeasuredHeight();
        if (viewPager.getLayoutParams().height != pagerHeight) {
            viewPager.getLayoutParams().height = pagerHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int maxScroll() {
        return topView == null ? 0 : topView.getHeight();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0 && getScrollY() > 0) {
            return true;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        boolean hideTop = dy > 0 && getScrollY() < maxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int y = Math.max(0, Math.min(maxScroll(), getScrollY() + dy));
            consumed[1] = y - getScrollY();
            scrollTo(0, y);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Everything this layout scrolls is taken in onNestedPreScroll.
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
