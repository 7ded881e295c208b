// Stand-in for the unserved EasyNavigationBar library: a fragment container it owns above a row of tabs
// (icon, badge, title). As the library's pager keeps every page (offscreen limit 10), every tab's support
// Fragment is added and laid out at build, each in its own page; a tap on a tab shows that tab's page.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout container;
    private final LinearLayout tabRow;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private final List<FrameLayout> pages = new ArrayList<>();
    private String[] titleItems = new String[0];
    private int tabTextTop;
    private int normalTextColor = Color.GRAY;
    private int selectTextColor = Color.BLACK;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    /** Gap between a tab's icon and its title, in dp. */
    public EasyNavigationBar tabTextTop(int tabTextTop) {
        this.tabTextTop = tabTextTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIconItems = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIconItems = icons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        fragmentList = fragments;
        return this;
    }

    /** Only the plain mode exists here. */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** No paging here: tabs switch only by a tap. */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        return this;
    }

    /**
     * Ignored: pages never swipe, whereas the library's canScroll(true) lets the user swipe its
     * pager between tabs.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /** Creates one tab per title and selects tab 0. */
    public EasyNavigationBar build() {
        tabRow.removeAllViews();
        icons.clear();
        titles.clear();
        badges.clear();
        for (int i = 0; i < titleItems.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(5), 0, dp(5));
            tab.setOnClickListener(v -> select(index));
            FrameLayout iconFrame = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(14), Gravity.END | Gravity.TOP);
            iconFrame.addView(badge, badgeParams);
            iconFrame.setPadding(dp(8), 0, dp(8), 0);
            tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(tabTextTop);
            tab.addView(title, titleParams);
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            icons.add(icon);
            titles.add(title);
            badges.add(badge);
        }
        container.removeAllViews();
        pages.clear();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(View.generateViewId());
                page.setVisibility(INVISIBLE);
                container.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                pages.add(page);
                transaction.add(page.getId(), fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        current = -1;
        select(0);
        return this;
    }

    /** Shows count on the tab's badge; 0 or less hides it. */
    public void setMsgPointCount(int tab, int count) {
        TextView badge = badges.get(tab);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private void select(int index) {
        if (index == current || index >= titleItems.length) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == index;
            titles.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            int[] iconItems = selected ? selectIconItems : normalIconItems;
            if (iconItems != null && i < iconItems.length) {
                icons.get(i).setImageResource(iconItems[i]);
            }
        }
        // Only the selected page is shown; like the library's pager adapter, only its fragment has
        // the user-visible hint.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
            fragmentList.get(i).setUserVisibleHint(i == index);
        }
        current = index;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
