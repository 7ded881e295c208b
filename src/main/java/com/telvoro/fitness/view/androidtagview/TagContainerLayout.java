/*
 * Rows are built by the same walk in onMeasure and onLayout. A tag starts a new row only when it
 * is not the first in its row and its right edge would pass the available width. Tag widths are
 * capped at that width, and GONE children are skipped and add no spacing. setTags and
 * setOnTagClickListener both rebind listeners, so they can be called in either order.
 */
package com.telvoro.fitness.view.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telvoro.fitness.util.Common;

import java.util.List;

/**
 * Lays its tags out in rows from left to right, starting a new row when a tag no longer fits.
 * setTags replaces all tags; clicks and long clicks report the tag's position and text.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * The 8dp spacing is added after every tag, but usedWidth is taken before it, so the last
     * tag's spacing never widens the container.
     */
    private final int horizontalSpacing = Common.dip2px(8);
    private final int verticalSpacing = Common.dip2px(8);
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child is removed and rebuilt as a wrap-content TagView, so positions start again at 0.
     * An empty list leaves the container empty.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TagView tagView = new TagView(getContext());
            tagView.setText(tag);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setTagListeners();
    }

    /**
     * The position is the child index. The cast holds for the children setTags adds.
     */
    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        setTagListeners();
    }

    /**
     * Without a listener the tags stay unclickable, so a touch on a tag inside a list row reaches
     * the row's own click listener.
     */
    private void setTagListeners() {
        if (onTagClickListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Each listener captures the index and text at binding time, so it must be rebuilt
            // whenever the tags change, as setTags does.
            TagClickListener listener = new TagClickListener(onTagClickListener, i, getTagView(i).getText().toString());
            getChildAt(i).setOnClickListener(listener);
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and every tag goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cap makes a tag wider than the container fill exactly one row by itself.
            int childWidth = Math.min(child.getMeasuredWidth(), maxWidth);
            // The x > 0 check keeps the first tag of a row in place, so a wide tag never leaves an
            // empty row. Example with maxWidth 300, 8px spacing and tags of 120: x goes 0→128→256,
            // and the third tag breaks because 256+120 > 300, giving usedWidth 248.
            if (x > 0 && x + childWidth > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += childWidth;
            usedWidth = Math.max(usedWidth, x);
            x += horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added without vertical spacing. With no visible children the height is 0
        // plus padding.
        height += rowHeight;
        // Under AT_MOST the content width is used, and resolveSize then caps it at the spec size.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds are parent-relative, so the usable right edge is the width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This is the same cap as in onMeasure. The child is laid out at the capped width even
            // if it measured wider.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            // This mirrors onMeasure's break rule, with x offset by the left padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                y += rowHeight + verticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
