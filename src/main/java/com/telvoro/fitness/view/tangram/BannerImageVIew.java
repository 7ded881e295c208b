/*
 * Tangram cell view for a banner image loaded from the cell's "imgUrl" param.
 */
package com.telvoro.fitness.view.tangram;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

public class BannerImageVIew extends android.support.v7.widget.AppCompatImageView implements ITangramViewLifeCycle {

    public BannerImageVIew(Context context) {
        super(context);
        // CENTER_CROP scales the image to fill both dimensions and crops the overflow; each
        // constructor sets it because any of them may be used.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public BannerImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public BannerImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        ImageUtils.doLoadImageUrl(this, cell.optStringParam("imgUrl"));
        // Replaces the cell listener set in cellInited, so a tap runs BannerClickListener instead
        // of the cell's own handler.
        setOnClickListener(new BannerClickListener());
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
