// Stand-in for the Aliyun short-video SDK (not served): recording codec setting.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoCodecs {
    H264_HARDWARE
}
