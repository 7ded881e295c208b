/*
 * Tangram cell view for a category tile: the cell's "text" param becomes the label and picks an
 * icon drawn above it. postBindView restyles the view on every bind. It also installs a
 * CategoryClickListener that shares the cell, which replaces the cell listener set in cellInited.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class CategoryTextVIew extends android.support.v7.widget.AppCompatTextView implements ITangramViewLifeCycle {


    public CategoryTextVIew(Context context) {
        super(context);
    }

    public CategoryTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTextVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        setText(cell.optStringParam("text"));
        // Each known label maps to its own icon; any other label shows no icon. A switch on a
        // String throws NullPointerException when the value is null. The last label must match
        // the literal checked in CategoryClickListener.
        int icon;
        switch (cell.optStringParam("text")) {
            case "篮球":
                icon = R.drawable.project_icon1;break;
            case "羽毛球":
                icon = R.drawable.project_icon2;break;
            case "乒乓球":
                icon = R.drawable.project_icon3;break;
            case "足球":
                icon = R.drawable.project_icon4;break;
            case "语文":
                icon = R.drawable.project_icon5;break;
            case "数学":
                icon = R.drawable.project_icon6;break;
            case "英语":
                icon = R.drawable.project_icon7;break;
            case "全部":
                icon = R.drawable.project_icon8;break;
            default:icon = 0;
        }
        // Resource id 0 is not a valid drawable, so the unknown-label case skips getDrawable,
        // which would throw Resources.NotFoundException.
        Drawable leftDrawable = icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon);
        // setCompoundDrawables ignores a drawable without bounds, so bounds are set from its
        // minimum size.
        if (leftDrawable != null) leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
        // The icon goes in the top slot, so it sits above the text despite the variable's name;
        // passing null clears any icon left from an earlier bind.
        setCompoundDrawables(null,leftDrawable,null,null);
        setCompoundDrawablePadding(Common.dip2px(6));
        setTextColor(Color.parseColor("#213152"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        setGravity(Gravity.CENTER);
        // Top padding of 10 dp; the other sides are zeroed.
        setPadding(0,Common.dip2px(10),0,0);
        setOnClickListener(new CategoryClickListener(this, cell));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
