/*
 * Loads one share image into a view once ImageLoaderHelper reports whether images may be fetched
 * on the current network. When they may, Universal-Image-Loader shows the placeholder while
 * loading, for an empty URL and on failure, and caches the result in memory and on disk. When they
 * may not, the view just gets the placeholder.
 */
package com.sina.wabei.share.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sina.wabei.share.ShareHelper;
import com.sina.wabei.util.ImageLoaderHelper;

/**
 * ShareHelper on Universal-Image-Loader. Like ImageLoaderHelper it loads only when images are
 * allowed on this network; otherwise the placeholder stays.
 */
public class ShareManager implements ShareHelper {

    @Override
    public void loadImage(Context context, int size, Drawable placeholder, ImageView imageView,
            String url) {
        ImageLoaderHelper.getInstance().checkNetwork(allowLoad -> {
            if (allowLoad) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(placeholder)
                        .showImageForEmptyUri(placeholder)
                        .showImageOnFail(placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                // ImageSize(size, size) sets a square decoding target, so a larger bitmap is
                // scaled down before display. The two nulls mean no loading listener and no
                // progress listener.
                ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options,
                        new ImageSize(size, size), null, null);
            } else {
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
