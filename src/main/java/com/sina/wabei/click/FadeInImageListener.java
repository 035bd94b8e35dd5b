/*
 * Image loading listener that hides an optional progress bar once loading ends, on success or
 * failure, and fades an image in only the first time its URI finishes loading. Seen URIs are kept
 * in one static synchronized list, so every instance shares that memory and it lasts for the whole
 * process.
 */
package com.sina.wabei.click;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片首次加载完成时淡入显示
 */
public class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
    private ProgressBar progressBar;

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (loadedImage != null) {
            // Assumes the target view is an ImageView; any other view type throws
            // ClassCastException here.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 300);
                loadedUrls.add(imageUri);
            }
        }
    }

}
