package com.sina.wabei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of an entry that can carry a badge; the app shows it as a plain image.
 */
public class BadgerImageView extends ImageView {

    public BadgerImageView(Context context) {
        super(context);
    }

    public BadgerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
