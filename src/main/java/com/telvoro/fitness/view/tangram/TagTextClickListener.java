/*
 * Opens SecondListDetailFragment for the tapped tag cell's teachingPointId, sliding it in over the
 * current activity's content area. The transaction is identical to the ones in
 * TitleDetailClickListener and in the empty-URL branch of PhotoImageClickListener.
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
class TagTextClickListener implements View.OnClickListener {
    final TagTextVIew tagTextView;
    final BaseCell cell;

    TagTextClickListener(TagTextVIew tagTextView, BaseCell cell) {
        this.tagTextView = tagTextView;
        this.cell = cell;
    }

    /**
     * The current activity must be an AppCompatActivity or the cast throws. The fragment is added,
     * not replaced, on android.R.id.content, so it sits above whatever that container already
     * shows.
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
