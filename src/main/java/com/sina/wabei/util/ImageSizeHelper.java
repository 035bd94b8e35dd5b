/*
 * Sets an ImageView's layout size from the screen width so that an image keeps its width-to-height
 * ratio, either as one of three columns or at full width, and then requests a new layout. The view
 * must already have layout params.
 */
package com.sina.wabei.util;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wabei.App;
import com.sina.wabei.R;

public class ImageSizeHelper {

    public static void fitImageToColumnScaled(ImageView view, float width, float height, float scale) {
        fitImageToColumn(view, width, height, false, scale);
    }

    public static void fitImageToColumnFlag(ImageView view, float width, float height, boolean flag) {
        fitImageToColumn(view, width, height, flag, 1.0F);
    }

    /**
     * With flag true the image spans a single column with no gap. Otherwise three columns share
     * the width left after both item paddings and an 18 dp gap, and the division is on ints.
     * Example: a 1080 screen with paddings of 60 and a gap of 54 gives 966 / 3 = 322. A 300 by 200
     * image at scale 1 then becomes 322 by 215, since 322 / 300 * 200 + 0.5 = 215.17.
     */
    public static void fitImageToColumn(ImageView view, float width, float height, boolean flag, float scale) {
        Resources resources = App.getAppResource();

        float padding = resources.getDimension(R.dimen.item_left_padding);
        {
            int right = (int) (padding + resources.getDimension(R.dimen.item_right_padding));

            int screenWidth = (int) App.sWidth;

            int columnSpace = flag ? 0 : com.sina.wabei.util.DensityUtils.dpToPx(App.getAppContext(), 18.0F);

            int column = flag ? 1 : 3;

            float imageWidth = (screenWidth - right - columnSpace) / column;

            float baseFactor = imageWidth / width;

            ViewGroup.LayoutParams vlp = view.getLayoutParams();
            vlp.width = (int) (imageWidth * scale + 0.5F);


            vlp.height = (int) (baseFactor * height * scale + 0.5F);
            view.requestLayout();
        }

    }

    /**
     * Example: a 1080 screen and a 640 by 360 image give 1080 by 608, since 1080 / 640 * 360 + 0.5
     * = 608.
     */
    public static void fitImageToWidth(ImageView view, float width, float height) {
        float imageWidth = App.sWidth;

        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        vlp.width = (int) (imageWidth + 0.5F);

        vlp.height = (int) (imageWidth / width * height + 0.5F);
        view.requestLayout();
    }
}
