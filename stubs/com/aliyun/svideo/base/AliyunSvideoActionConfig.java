// Stand-in for the Aliyun short-video demo module (not served): remembers which activity the
// recorder/editor opens when a video is finished.
package com.aliyun.svideo.base;

public class AliyunSvideoActionConfig {

    private static final AliyunSvideoActionConfig INSTANCE = new AliyunSvideoActionConfig();

    private String editFinishActivity;

    public static AliyunSvideoActionConfig getInstance() {
        return INSTANCE;
    }

    public void registerEditFinishActivity(String className) {
        editFinishActivity = className;
    }

    /** The class name last registered, or null. */
    public String getEditFinishActivity() {
        return editFinishActivity;
    }
}
