/*
 * Turns a choice in the address row's bottom menu into a SecondAddFragment added over the current
 * activity's content. The menu position picks the fragment's first argument. The teachingPointId
 * of the cell held by the originating AddressMoreClickListener picks the second.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.telvoro.fitness.ui.fragment.SecondAddFragment;

class AddressMoreSelectListener implements BottomPopViewDialog.OnBottomPopViewDialogSelectListener {
    /**
     * Used only to reach its cell, which is read when the selection is made.
     */
    final AddressMoreClickListener moreListener;

    AddressMoreSelectListener(AddressMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onSelect(int position) {
        // Position p maps to type p + 1: picking position 1 with a teachingPointId of 42 adds
        // SecondAddFragment.getInstance(2, "42"). A position outside 0 to 2 does nothing.
        switch (position) {
            case 0:
                ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, SecondAddFragment.getInstance(1,moreListener.cell.optIntParam("teachingPointId")+""), "SecondAddFragment").commit();
                break;
            case 1:
                ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, SecondAddFragment.getInstance(2,moreListener.cell.optIntParam("teachingPointId")+""), "SecondAddFragment").commit();
                 break;
            case 2:
                ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, SecondAddFragment.getInstance(3,moreListener.cell.optIntParam("teachingPointId")+""), "SecondAddFragment").commit();
                break;
        }
    }
}
