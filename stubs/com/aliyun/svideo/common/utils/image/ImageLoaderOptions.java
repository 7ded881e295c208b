// Stand-in for the Aliyun short-video demo module (not served): image loading options, handed on
// to Glide.
package com.aliyun.svideo.common.utils.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderOptions {

    final RequestOptions requestOptions;

    private ImageLoaderOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public static class Builder {
        private RequestOptions requestOptions = new RequestOptions();

        public Builder skipMemoryCache() {
            requestOptions = requestOptions.skipMemoryCache(true);
            return this;
        }

        public Builder skipDiskCacheCache() {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(requestOptions);
        }
    }
}
