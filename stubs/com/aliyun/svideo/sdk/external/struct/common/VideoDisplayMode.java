// Stand-in for the Aliyun short-video SDK (not served): editor scale mode setting.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL
}
