/*
 * The strip stays in step with the pager in both directions. Each tab's TabClickListener calls
 * showPage, and the TabPageChangeListener registered in setViewPager calls selectTab when the page
 * changes. selectTab restyles every tab and marks one as selected, and dispatchDraw then paints
 * the bar under the selected tab. createTabs runs from both setViewPager and setTitles, so either
 * can come first.
 */
package com.telvoro.fitness.view.customizationtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.fitness.util.Common;

/**
 * Tab strip for a ViewPager: one text tab per page in a row, the current one bold and dark with a
 * green bar under it. Tapping a tab shows its page; paging moves the selection. Tab texts come from
 * setTitles (in page order), else from the adapter's page titles.
 */
public class CustomizationTab extends LinearLayout {

    private ViewPager viewPager;
    /**
     * An empty array makes every tab use the adapter's title. A shorter array covers only the
     * first pages: with 3 pages and {"A","B"}, page 2 takes the adapter's title, or "" if that is
     * null.
     */
    private String[] titles = new String[0];
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomizationTab(Context context) {
        super(context);
        init();
    }

    public CustomizationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomizationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        indicatorPaint.setColor(Color.parseColor("#4DC66B"));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is registered before the tabs exist, and createTabs then sets the first
        // selection from getCurrentItem.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        createTabs();
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        createTabs();
    }

    private void createTabs() {
        // Until a pager with an adapter is set, the existing tabs are left as they are.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = i < titles.length ? titles[i] : adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(Common.dip2px(12), 0, Common.dip2px(12), 0);
            // Each tab's click listener holds that tab's index.
            tab.setOnClickListener(new TabClickListener(this, i));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * No tab is restyled here. Selection follows once the pager reports the page change to
     * TabPageChangeListener.
     */
    void showPage(int position) {
        viewPager.setCurrentItem(position);
    }

    void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // A position outside the tab range leaves no tab selected, so no bar is drawn.
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 17 : 15);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // The bar is drawn in dispatchDraw rather than by the tabs, so the strip itself must be
        // redrawn.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it lies over them.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab.isSelected()) {
                // The bar is 20dp wide, centred on the tab, and 3dp high along the strip's bottom
                // edge. For a tab spanning 100 to 200, it is centred at 150.
                float centerX = (tab.getLeft() + tab.getRight()) / 2f;
                float halfWidth = Common.dip2px(10);
                canvas.drawRect(centerX - halfWidth, getHeight() - Common.dip2px(3), centerX + halfWidth, getHeight(), indicatorPaint);
            }
        }
    }
}
