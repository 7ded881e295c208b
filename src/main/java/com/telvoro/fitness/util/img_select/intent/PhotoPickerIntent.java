package com.telvoro.fitness.util.img_select.intent;

import android.content.Context;
import android.content.Intent;

import com.telvoro.fitness.util.img_select.PhotoPickerActivity;
import com.telvoro.fitness.util.img_select.SelectModel;

import java.util.ArrayList;

/**
 * Starts PhotoPickerActivity; the picked paths come back in the "select_result" extra.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * How many more images may be picked.
     */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
    }

    /**
     * Paths chosen before; the picker marks them and does not return them again.
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, paths);
    }
}
