// Stand-in for the Aliyun short-video demo module (not served): storage folder of the video files.
package com.aliyun.svideo.base;

import android.content.Context;

import java.io.File;

public class Constants {

    public static class SDCardConstants {

        /** The app's files dir, ending with a separator. */
        public static String getDir(Context context) {
            return context.getFilesDir().getAbsolutePath() + File.separator;
        }
    }
}
