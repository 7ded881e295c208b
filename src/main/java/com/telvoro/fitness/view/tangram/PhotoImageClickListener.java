/*
 * Handles a tap on a photo cell in one of two ways, chosen by whether the bound image URL is
 * empty. With a URL, it opens PhotoActivity through a shared-element transition from the tapped
 * PhotoImageView and passes the cell's photo list params along. Without one, it pushes
 * SecondListDetailFragment for the cell's teaching point instead. All navigation runs from
 * AppManager's current activity, so that activity has to be the one showing the cell.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.activity.util.PhotoActivity;
import com.telvoro.fitness.ui.fragment.SecondListDetailFragment;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Repeated clicks are filtered by the ClickFilterHook aspect.
 */
class PhotoImageClickListener implements View.OnClickListener {

    /**
     * The view the transition animates from. It carries the same "CONTENT" transition name that is
     * paired with it in onClick.
     */
    final PhotoImageView imageView;
    final String imgUrl;
    final BaseCell cell;

    PhotoImageClickListener(PhotoImageView imageView, String imgUrl, BaseCell cell) {
        this.imageView = imageView;
        this.imgUrl = imgUrl;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        if (!Common.isEmpty(imgUrl)) {
            // The pair name "CONTENT" matches the name PhotoImageView sets on itself. The
            // destination has to tag its own view with the same name for the animation to link the
            // two.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(AppManager.getAppManager().currentActivity(),
                            Pair.<View, String>create(imageView, "CONTENT"));

            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), PhotoActivity.class);

            // Each param is forwarded as the cell stores it, with no parsing here. photoIndex is
            // read as an int, and the lists are passed as strings.
            intent.putExtra("photoIndex",cell.optIntParam("photoIndex"));
            intent.putExtra("imgUrlList",cell.optStringParam("imgUrlList"));
            intent.putExtra("isLikeList",cell.optStringParam("isLikeList"));
            intent.putExtra("likeCountList",cell.optStringParam("likeCountList"));
            intent.putExtra("imgIdList",cell.optStringParam("imgIdList"));
            // Started for a result, so the reply comes back to the current activity's
            // onActivityResult with request code 10000.
            ActivityCompat.startActivityForResult(AppManager.getAppManager().currentActivity(), intent, 10000,
                    options.toBundle());
        } else {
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
}
