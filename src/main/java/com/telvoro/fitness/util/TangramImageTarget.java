/*
 * Receives bitmaps from Glide and passes each result on. Each constructor sets only one of the two
 * fields, so an instance serves either an ImageBase or a loader listener.
 */
package com.telvoro.fitness.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

/**
 * Glide target handing a loaded bitmap to a VirtualView image, or to an image-loader listener.
 */
public class TangramImageTarget extends SimpleTarget<Bitmap> {
    private ImageBase imageBase;
    private ImageLoader.Listener listener;

    public TangramImageTarget(ImageBase imageBase) {
        this.imageBase = imageBase;
    }

    public TangramImageTarget(ImageLoader.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Both checks run, so the code would also cope with an instance that had both receivers
        // set.
        if (imageBase != null) {
            imageBase.setBitmap(resource, true);
        }
        if (listener != null) {
            listener.onImageLoadSuccess(resource);
        }
    }

    /**
     * A failure is reported only to a listener, and an ImageBase target keeps whatever it showed
     * before.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (listener != null) {
            listener.onImageLoadFailed();
        }
    }
}
