// Stand-in for the Aliyun short-video demo module (not served): recorder settings, which the app
// copies into the recorder's Intent extras.
package com.aliyun.svideo.recorder.bean;

import com.aliyun.svideo.sdk.external.struct.common.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

public class AlivcRecordInputParam {

    private int resolutionMode;
    private int ratioMode;
    private int maxDuration;
    private int minDuration;
    private int gop;
    private int frame = 30;
    private VideoQuality videoQuality;
    private VideoCodecs videoCodec;
    private String videoOutputPath;
    private RenderingMode renderingMode;
    private boolean useFlip;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getGop() {
        return gop;
    }

    public int getFrame() {
        return frame;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    /** Null: the recorder picks its own output file. */
    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    public RenderingMode getmRenderingMode() {
        return renderingMode;
    }

    public boolean isUseFlip() {
        return useFlip;
    }

    public boolean isSvideoRace() {
        return renderingMode == RenderingMode.Race;
    }

    public static class Builder {
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setVideoRenderingMode(RenderingMode renderingMode) {
            param.renderingMode = renderingMode;
            return this;
        }

        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
