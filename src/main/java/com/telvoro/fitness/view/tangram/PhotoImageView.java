/*
 * Image view used as a Tangram cell. On each bind it loads the cell's imgUrl param, or falls back
 * to a placeholder drawable, and then installs a PhotoImageClickListener that carries the same URL
 * and cell. Every constructor fixes centre-crop scaling and the "CONTENT" transition name that the
 * listener's shared-element animation pairs on.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.telvoro.fitness.R;
import com.telvoro.fitness.util.Common;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

/**
 详情
 */

public class PhotoImageView extends AppCompatImageView implements ITangramViewLifeCycle {


    public PhotoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setTransitionName("CONTENT");
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setTransitionName("CONTENT");
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setTransitionName("CONTENT");
    }


    @Override
    public void cellInited(BaseCell baseCell) {
        // Only a temporary listener: postBindView replaces it with a PhotoImageClickListener on
        // each bind.
        setOnClickListener(baseCell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Re-applied on every bind so that a recycled view still carries the name the click
        // transition expects.
        setTransitionName("CONTENT");
        String imgUrl = cell.optStringParam("imgUrl");
        if (!Common.isEmpty(imgUrl)) {
            ImageUtils.doLoadImageUrl( this, imgUrl);
        } else {
            setImageResource(R.drawable.entity_bg);
        }
        // Raw pixel padding, not passed through Common.dip2px as the other views in this package
        // do.
        setPadding(15, 20, 0, 0);
        setOnClickListener(new PhotoImageClickListener(this, imgUrl, cell));
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
