/*
 * Converts dp and sp sizes to pixels from the display metrics of the given context, adding 0.5
 * before the cast to round.
 */
package com.sina.wabei.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result also follows the user's font size, e.g. 10sp at
        // scaledDensity 2.0 gives 20.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
