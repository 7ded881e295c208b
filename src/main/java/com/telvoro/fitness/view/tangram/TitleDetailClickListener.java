/*
 * Opens SecondListDetailFragment for the cell's teachingPointId when the title row is tapped
 * outside its call icon. It uses the same slide-in transaction as the tag and empty-photo
 * listeners.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.fragment.SecondListDetailFragment;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Repeated clicks are filtered by the ClickFilterHook aspect.
 */
class TitleDetailClickListener implements View.OnClickListener {

    final TitleLinearLayout titleLayout;
    final BaseCell cell;

    TitleDetailClickListener(TitleLinearLayout titleLayout, BaseCell cell) {
        this.titleLayout = titleLayout;
        this.cell = cell;
    }

    /**
     * Needs the current activity to be an AppCompatActivity. The teachingPointId int is turned
     * into a string by concatenation before it is passed to getInstance.
     */
    @Override
    public void onClick(View view) {
        ((AppCompatActivity) AppManager.getAppManager()
                .currentActivity())
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.right_in,
                        R.anim.right_out)
                .add(android.R.id.content,
                        SecondListDetailFragment.getInstance(cell.optIntParam("teachingPointId") + ""), "SecondListDetailFragment")
                .commit();
    }
}
