/*
 * This click handler holds its tab's index and asks the strip to show that page, and the pager
 * listener then restyles the tabs.
 */
package com.telvoro.fitness.view.customizationtab;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CustomizationTab tab;
    final int position;

    TabClickListener(CustomizationTab tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        tab.showPage(position);
    }
}
