/*
 * Horizontal title row for a Tangram cell: a weighted text label followed by a call icon, both
 * built once in init. Each bind sets the label from the cell's text param and gives the row two
 * click targets. The icon opens the phone picker through TitleCallClickListener, and the rest of
 * the row opens the detail fragment through TitleDetailClickListener.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 头
 */

public class TitleLinearLayout extends LinearLayout implements ITangramViewLifeCycle {

    TextView textView;
    ImageView imageView;

    public TitleLinearLayout(Context context) {
        super(context);
        init();
    }

    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so both children exist before any bind; postBindView relies on
     * textView and imageView being non-null.
     */
    private void init() {

        setOrientation(HORIZONTAL);

        textView = new TextView(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With MATCH_PARENT width and the only weight in the row, the label shrinks to the width
        // left after the icon, which keeps the icon at the right edge.
        lp.weight = 1;
        lp.setMargins(Common.dip2px(15), Common.dip2px(10), 0, 0);

        textView.setLayoutParams(lp);

        textView.setTextColor(Color.parseColor("#363636"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        addView(textView);
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.home_second_call);
        imageView.setPadding(Common.dip2px(15), Common.dip2px(10), Common.dip2px(15), Common.dip2px(10));
        addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void cellInited(BaseCell baseCell) {
        setOnClickListener(baseCell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        textView.setText(cell.optStringParam("text"));

        // The icon handles its own taps, so they never reach the row listener that is set next.
        imageView.setOnClickListener(new TitleCallClickListener(this, cell));

        setOnClickListener(new TitleDetailClickListener(this, cell));

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }


}
