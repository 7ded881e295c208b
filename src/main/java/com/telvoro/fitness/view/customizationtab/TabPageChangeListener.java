package com.telvoro.fitness.view.customizationtab;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab selection to the page the pager settles on.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CustomizationTab tab;

    TabPageChangeListener(CustomizationTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageSelected(int position) {
        tab.selectTab(position);
    }
}
