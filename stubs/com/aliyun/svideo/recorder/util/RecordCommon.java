// Stand-in for the Aliyun short-video demo module (not served). The real one copies the beauty
// ("race") resources to storage; the stand-in recorder needs none, so this does nothing.
package com.aliyun.svideo.recorder.util;

import android.content.Context;

public class RecordCommon {

    public static void copyRace(Context context) {
    }
}
