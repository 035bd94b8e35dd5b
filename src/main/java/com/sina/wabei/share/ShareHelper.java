package com.sina.wabei.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads an image into a view at a given size, showing the placeholder until it arrives.
 */
public interface ShareHelper {

    void loadImage(Context context, int size, Drawable placeholder, ImageView imageView, String url);
}
