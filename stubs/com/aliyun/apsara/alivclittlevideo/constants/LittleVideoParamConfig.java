// Stand-in for the Aliyun little-video demo module (not served): recorder and editor settings.
package com.aliyun.apsara.alivclittlevideo.constants;

import com.aliyun.svideo.sdk.external.struct.common.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

public class LittleVideoParamConfig {

    /** Folder of composed videos, relative to Constants.SDCardConstants.getDir(). */
    public static String DIR_COMPOSE = "compose/";

    public static class Recorder {
        public static final VideoQuality VIDEO_QUALITY = VideoQuality.HD;
        public static final VideoCodecs VIDEO_CODEC = VideoCodecs.H264_HARDWARE;
    }

    public static class Editor {
        public static final VideoDisplayMode VIDEO_SCALE = VideoDisplayMode.FILL;
        public static final VideoQuality VIDEO_QUALITY = VideoQuality.HD;
    }
}
