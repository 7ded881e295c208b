// Stand-in for the Aliyun short-video demo module (not served): recorder rendering mode.
package com.aliyun.svideo.recorder.bean;

public enum RenderingMode {
    Race
}
