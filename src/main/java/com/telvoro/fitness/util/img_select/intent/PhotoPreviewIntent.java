package com.telvoro.fitness.util.img_select.intent;

import android.content.Context;
import android.content.Intent;

import com.telvoro.fitness.util.img_select.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Starts PhotoPreviewActivity; the remaining paths come back in the "preview_result" extra.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int currentItem) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }
}
