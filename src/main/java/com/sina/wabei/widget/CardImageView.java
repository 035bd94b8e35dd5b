/*
 * An image view whose background drawable is chosen by card type and, for selector drawables,
 * recolored from a base color. Both setters rebuild the background: setCardType stores the type
 * and then reapplies the current color, while setCardBackground picks the resource for the type
 * and tints it. Attributes are read from the CardLinearLayout styleable: index 0 holds the color,
 * white by default, and index 1 holds the type, 0 by default.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sina.wabei.R;

public class CardImageView extends ImageView {

    private int backgroundColor;
    private int cardType;

    public CardImageView(Context context) {
        this(context, null);
    }

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The color is set before the type, so the background is built twice, and the second build
        // uses both values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CardLinearLayout);
        setCardBackground(array.getColor(0, Color.WHITE));
        setCardType(array.getInt(1, 0));
        array.recycle();
    }

    /**
     * Keeps the RGB of color and replaces its alpha; for example, alpha 0xdd on 0xFF336699 gives
     * 0xDD336699.
     */
    private int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setCardBackground(int color) {
        backgroundColor = color;
        setBackgroundDrawable(getBackgroundDrawable(255, getBackgroundResByType()));
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
        setCardBackground(backgroundColor);
    }

    private int getBackgroundResByType() {
        int resId;

        // Types 0 and 1 and 3 have their own resources, while 2 and any other value fall back to
        // the rectangle selector; recoloring happens only when the resource turns out to be a
        // StateListDrawable.
        switch (cardType) {
            case 0:
                resId = R.drawable.background_button_rectangle;
                break;
            case 1:
                resId = R.drawable.background_button_float;
                break;
            case 3:
                resId = R.drawable.button_float_selector;
                break;
            case 2:
            default:
                resId = R.drawable.button_rectangle_selector;
                break;
        }
        return resId;
    }

    private Drawable getBackgroundDrawable(int alpha, int backgroundId) {

        // mutate gives this view its own drawable state, so tinting does not change other users of
        // the same resource.
        Drawable drawable = getResources().getDrawable(backgroundId).mutate();

        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;

            // The code treats state 1 as holding the press layer and state 2 as holding the normal
            // shape: the press layer gets the lightened color at alpha 0xdd, and the shape gets
            // the base color at the given alpha, which callers pass as 255.
            sld.selectDrawable(1);

            Drawable d1 = sld.getCurrent();
            if (d1 instanceof LayerDrawable) {

                int lightenColor = lighten(backgroundColor);
                GradientDrawable leftBND = (GradientDrawable) ((LayerDrawable)
                        d1).findDrawableByLayerId(R.id.btn_flat_press);
                leftBND.setColor(withAlpha(0xdd, lightenColor));
            }

            sld.selectDrawable(2);
            Drawable d2 = sld.getCurrent();
            if (d2 instanceof LayerDrawable) {

                GradientDrawable leftBND = (GradientDrawable) ((LayerDrawable)
                        d2).findDrawableByLayerId(R.id.btn_flat_shape);
                leftBND.setColor(withAlpha(alpha, backgroundColor));
            }
        }
        return drawable;

    }

    /**
     * Adds 30 to each channel, clamps at 255, and drops alpha; for example, RGB (240, 100, 0)
     * becomes (255, 130, 30).
     */
    private int lighten(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (r + 30 > 0xFF) {
            r = 0xFF;
        } else {
            r += 30;
        }
        if (g + 30 > 0xFF) {
            g = 0xFF;
        } else {
            g += 30;
        }
        if (b + 30 > 0xFF) {
            b = 0xFF;
        } else {
            b += 30;
        }
        return Color.rgb(r, g, b);
    }
}
