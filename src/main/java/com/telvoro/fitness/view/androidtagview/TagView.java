/*
 * init runs from every constructor and styles the text as a single centred 12dp line, drawn over a
 * GradientDrawable with rounded corners, a white fill and a 1dp grey border. The drawable is kept
 * in a field so the colour setters change it in place and then invalidate to repaint.
 */
package com.telvoro.fitness.view.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.telvoro.fitness.util.Common;

/**
 * One tag of a TagContainerLayout: a single-line text in a rounded, bordered box whose border,
 * background and text colours can be changed.
 */
public class TagView extends AppCompatTextView {

    /**
     * Each tag owns its drawable, because the setters mutate it directly.
     */
    private final GradientDrawable background = new GradientDrawable();

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(Color.parseColor("#333333"));
        setPadding(Common.dip2px(8), Common.dip2px(3), Common.dip2px(8), Common.dip2px(3));
        background.setCornerRadius(Common.dip2px(12));
        background.setColor(Color.parseColor("#FFFFFF"));
        background.setStroke(Common.dip2px(1), Color.parseColor("#666666"));
        setBackground(background);
    }

    public void setTagBorderColor(int color) {
        // setStroke takes the width as well as the colour, so the 1dp width is passed again to
        // keep the border unchanged.
        background.setStroke(Common.dip2px(1), color);
        invalidate();
    }

    public void setTagBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    /**
     * TagClickListener calls onTagClick and onTagLongClick, passing the tag's child index in its
     * container and its text.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
