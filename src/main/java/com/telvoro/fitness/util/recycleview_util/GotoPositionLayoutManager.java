package com.telvoro.fitness.util.recycleview_util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that can smooth-scroll an item so it ends at the list's bottom
 * edge, e.g. to keep a tapped row just above the keyboard.
 */
public class GotoPositionLayoutManager extends LinearLayoutManager {

    public GotoPositionLayoutManager(Context context) {
        super(context);
    }

    /**
     * Smooth-scrolls until the item's top is offset px above the list's bottom edge (with offset =
     * the item's height, the item sits at the bottom).
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position, final int offset) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxEnd - offset - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
