// Stands in for RoundTextView of FlycoRoundView (com.flyco.roundview:FlycoRoundView_Lib), which is not served.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;

/**
 * TextView on a rounded, coloured background. The app's attributes rv_backgroundColor,
 * rv_cornerRadius, rv_isRadiusHalfHeight, rv_strokeWidth and rv_strokeColor are read by name,
 * since this stand-in has no resources of its own. With rv_isRadiusHalfHeight the corners are
 * half the view's height.
 */
public class RoundTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private final boolean radiusHalfHeight;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = {"rv_backgroundColor", "rv_cornerRadius", "rv_isRadiusHalfHeight", "rv_strokeWidth", "rv_strokeColor"};
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        // obtainStyledAttributes needs the ids in ascending order; binarySearch finds each one again.
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        background.setColor(a.getColor(Arrays.binarySearch(sorted, ids[0]), 0));
        background.setCornerRadius(a.getDimension(Arrays.binarySearch(sorted, ids[1]), 0));
        radiusHalfHeight = a.getBoolean(Arrays.binarySearch(sorted, ids[2]), false);
        background.setStroke(a.getDimensionPixelSize(Arrays.binarySearch(sorted, ids[3]), 0),
                a.getColor(Arrays.binarySearch(sorted, ids[4]), 0));
        a.recycle();
        setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radiusHalfHeight) {
            background.setCornerRadius(h / 2f);
        }
    }
}
