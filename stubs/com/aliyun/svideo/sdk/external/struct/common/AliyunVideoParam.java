// Stand-in for the Aliyun short-video SDK (not served): the output video parameters the recorder
// hands back. The app only passes it on through Intent extras.
package com.aliyun.svideo.sdk.external.struct.common;

import java.io.Serializable;

public class AliyunVideoParam implements Serializable {
}
