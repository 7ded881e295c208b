package com.telvoro.fitness.view.pullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.fitness.util.Common;

/**
 * Pull-to-refresh around the content from the XML. When the content under the finger cannot scroll
 * further up, pulling down moves it down (at half the finger's speed) and shows a header above it.
 * Released past the header's height it stays there, shows "正在刷新..." and calls onRefresh; the
 * caller ends the refresh with refreshFinish, after which the content slides back. A shorter pull
 * slides back at once.
 */
public class PullToRefreshLayout extends RelativeLayout {

    private static final int STATE_INIT = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_DONE = 2;

    private TextView header;
    private final int refreshDistance = Common.dip2px(60);
    private final int touchSlop;
    private int state = STATE_INIT;
    private float pullDistance;
    private float downY;
    private float lastY;
    private boolean pulling;
    private ValueAnimator animator;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.parseColor("#999999"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The header sits at the top, moved up out of sight by its own height until a pull.
        header.setTranslationY(-refreshDistance);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshDistance));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends a refresh: shows the result (0 = success) for a moment, then slides the content back.
     */
    public void refreshFinish(int result) {
        if (state != STATE_REFRESHING) {
            return;
        }
        state = STATE_DONE;
        header.setText(result == 0 ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && state == STATE_INIT && pullDistance == 0 && ev.getY() - downY > touchSlop
                        && !canScrollUp(this, ev.getX(), ev.getY())) {
                    pulling = true;
                    lastY = ev.getY();
                    // The content stops following this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    setPullDistance(Math.max(0, pullDistance + (ev.getY() - lastY) / 2));
                    lastY = ev.getY();
                    return true;
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pullDistance >= refreshDistance) {
                        state = STATE_REFRESHING;
                        header.setText("正在刷新...");
                        animateTo(refreshDistance);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the view at (x, y), or a view below it under that point, can still scroll up; then a
     * downward drag scrolls it instead of pulling. x and y are in the view's own coordinates.
     */
    private boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child != header && child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight() && canScrollUp(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(float distance) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pullDistance, distance);
        animator.setDuration(200);
        animator.addUpdateListener(new PullAnimatorListener(this));
        animator.start();
    }

    void setPullDistance(float distance) {
        pullDistance = distance;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(getChildAt(i) == header ? distance - refreshDistance : distance);
        }
        if (state == STATE_INIT) {
            header.setText(distance >= refreshDistance ? "释放立即刷新" : "下拉刷新");
        } else if (state == STATE_DONE && distance == 0) {
            state = STATE_INIT;
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
