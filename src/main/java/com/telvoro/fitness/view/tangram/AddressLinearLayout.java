/*
 * Tangram row view showing an address line with a location icon and a trailing "more" icon. init
 * builds both children once per instance. postBindView fills the text from the cell's "text" param
 * and wires two listeners that share the cell: one on the whole row opens the detail screen, one
 * on the icon opens the add menu.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class AddressLinearLayout extends LinearLayout implements ITangramViewLifeCycle {

    TextView textView;
    ImageView imageView;

    public AddressLinearLayout(Context context) {
        super(context);
        init();
    }

    public AddressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes raw pixels, so this top inset is 10 px, not 10 dp like the dip2px
        // values below.
        setPadding(0,10,0,0);
        textView = new TextView(getContext());
        // With width MATCH_PARENT and weight 1 the text takes the row width minus the icon: in a
        // 360 px row with an 80 px icon it gets 280 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.setMargins(Common.dip2px(15), 0, 0, 0);
        textView.setLayoutParams(lp);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        Drawable locationDrawable = ContextCompat.getDrawable(getContext(), R.drawable.position_green);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to its minimum dimensions first.
        locationDrawable.setBounds(0,0,locationDrawable.getMinimumWidth(),locationDrawable.getMinimumHeight());
        textView.setCompoundDrawables(locationDrawable,null,null,null);
        textView.setCompoundDrawablePadding(Common.dip2px(10));
        addView(textView);

        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.home_second_more);
        // The padding enlarges the icon's tap area.
        imageView.setPadding(Common.dip2px(15),Common.dip2px(10),Common.dip2px(15),Common.dip2px(10));
        addView(imageView,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        textView.setText(cell.optStringParam("text"));
        // A child with its own listener consumes its clicks, so a tap on the icon opens the menu
        // and not the detail screen.
        imageView.setOnClickListener(new AddressMoreClickListener(this, cell));
        // This replaces the cell set as listener in cellInited, since a view holds a single click
        // listener.
        setOnClickListener(new AddressDetailClickListener(this, cell));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
