package com.telvoro.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for use inside a scroll view; it never scrolls by
 * itself.
 */
public class NoneScrollListView extends ListView {

    public NoneScrollListView(Context context) {
        super(context);
    }

    public NoneScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, with AT_MOST, makes ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
