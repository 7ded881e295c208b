/*
 * Routes a tap on a category tile. The "全部" (all) tile opens the tag picker, and every other tile
 * opens the list for its label. Both paths pass the cell's requestType and add the fragment over
 * the current activity's content.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.fragment.SecondTypeListFragment;
import com.telvoro.fitness.ui.fragment.util.SelectTagFragment;
import com.tmall.wireless.tangram.structure.BaseCell;

class CategoryClickListener implements View.OnClickListener {

    final CategoryTextVIew categoryView;
    final BaseCell cell;
    CategoryClickListener(CategoryTextVIew categoryView, BaseCell cell) {
        this.categoryView = categoryView;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        // equals is called on the param, so a null text throws NullPointerException; any other
        // string, including an empty one, opens SecondTypeListFragment.
        if(!cell.optStringParam("text").equals("全部")) {
            ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                    .add(android.R.id.content, SecondTypeListFragment.getInstance(cell.optIntParam("requestType"),cell.optStringParam("text")), "SecondTypeListFragment").commit();
        } else {
            ((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                    .add(android.R.id.content, SelectTagFragment.getInstance(true,cell.optIntParam("requestType")), "SelectTagFragment").commit();
        }
    }
}
