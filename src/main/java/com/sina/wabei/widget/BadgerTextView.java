package com.sina.wabei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView of an entry that can carry a badge; the app shows it as plain text.
 */
public class BadgerTextView extends TextView {

    public BadgerTextView(Context context) {
        super(context);
    }

    public BadgerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
