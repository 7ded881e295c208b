package com.telvoro.fitness.util;

import android.app.Activity;
import android.content.Context;

/**
 * Checks for the Tangram image loaders.
 */
public class TangramUtils {

    /**
     * Whether Glide may start a load with this context: not null, and not a finishing or
     * destroyed activity.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
