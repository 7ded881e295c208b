// Stand-in for the Aliyun little-video demo module (not served): playback credentials. The app only
// passes it from StsInfoManager to AlivcVideoPlayView, so it carries nothing.
package com.aliyun.apsara.alivclittlevideo.sts;

public class StsTokenInfo {
}
