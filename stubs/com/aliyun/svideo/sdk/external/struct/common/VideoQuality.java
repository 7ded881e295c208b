// Stand-in for the Aliyun short-video SDK (not served): recording/editing quality setting.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
