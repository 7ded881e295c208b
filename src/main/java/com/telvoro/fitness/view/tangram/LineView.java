/*
 * Solid light grey (#F4F4F4) view used as a Tangram cell, sized entirely by the layout it is
 * placed in.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class LineView extends View implements ITangramViewLifeCycle {

    public LineView(Context context) {
        super(context);
        init();
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this, so the colour is set however the view is created.
     */
    private void init() {
        setBackgroundColor(Color.parseColor("#F4F4F4"));
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Unlike the other views in this package, postBindView installs no listener of its own, so
        // the cell stays this view's click handler.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
