// Stand-in for the Aliyun short-video demo module (not served): image loader on top of Glide.
package com.aliyun.svideo.common.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageLoaderImpl {

    private RequestBuilder<Drawable> requestBuilder;

    public ImageLoaderImpl loadImage(Context context, String path, ImageLoaderOptions options) {
        requestBuilder = Glide.with(context).load(path).apply(options.requestOptions);
        return this;
    }

    public void into(ImageView imageView) {
        requestBuilder.into(imageView);
    }
}
