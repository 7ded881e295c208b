/*
 * Empty click handler installed by BannerImageVIew, so a tap on a bound banner does nothing.
 */
package com.telvoro.fitness.view.tangram;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }

}
