/*
 * Opens the detail screen of a teaching point when an address row is tapped, reading its id from
 * the bound Tangram cell.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.fragment.SecondListDetailFragment;
import com.tmall.wireless.tangram.structure.BaseCell;

class AddressDetailClickListener implements View.OnClickListener {
    final AddressLinearLayout layout;
    final BaseCell cell;
    AddressDetailClickListener(AddressLinearLayout layout, BaseCell cell) {
        this.layout = layout;
        this.cell = cell;
    }

    /**
     * The current activity must be an AppCompatActivity or the cast fails; an id of 42 reaches the
     * fragment as the string "42".
     */
    @Override
    public void onClick(View view) {
        ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                .add(android.R.id.content, SecondListDetailFragment.getInstance(cell.optIntParam("teachingPointId")+""), "SecondListDetailFragment").commit();
    }
}
