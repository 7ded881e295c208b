// Stand-in for the Aliyun little-video demo module (not served): only the paging listener of the
// video list is used (by AlivcVideoPlayView).
package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

public class AlivcVideoListView {

    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }
}
