/*
 * Text label cell for Tangram that restyles itself on every bind, showing grey 10dp centred text
 * from the cell's text param. It uses a tag background when that text is non-empty and a
 * placeholder background otherwise. Each bind also attaches a TagTextClickListener that opens the
 * cell's detail fragment.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 标签
 */

public class TagTextVIew extends AppCompatTextView implements ITangramViewLifeCycle {

    public TagTextVIew(Context context) {
        super(context);
    }

    public TagTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Replaced by the TagTextClickListener that postBindView installs.
        setOnClickListener(baseCell);

    }

    @Override
    public void postBindView(BaseCell cell) {
        setGravity(Gravity.CENTER);
        setText(cell.optStringParam("text"));
        // Styling lives here rather than in the constructors, so a recycled view gets the same
        // look each time it binds.
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setGravity(Gravity.CENTER);
        setPadding(Common.dip2px(7), Common.dip2px(4), Common.dip2px(7), Common.dip2px(7));
        // An empty label still occupies the cell, drawn with the placeholder background instead of
        // the tag shape.
        if (!Common.isEmpty(cell.optStringParam("text"))) {
            setBackgroundResource(R.drawable.second_list_tag_bg);
        } else {
            setBackgroundResource(R.drawable.entity_bg);
        }
        setOnClickListener(new TagTextClickListener(this, cell));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
