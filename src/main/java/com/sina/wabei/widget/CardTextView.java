/*
 * Gives a DivideTextView a button-like background taken from a drawable resource chosen by an
 * integer card type and recolored from one background color. Both values come from the
 * CardLinearLayout attributes. Each setter rebuilds the background, and setCardType reuses the
 * stored color. When the chosen drawable is a StateListDrawable, two of its children are
 * recolored: a pressed layer gets a lightened, partly transparent version of the color and a shape
 * layer gets the color itself.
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

import com.sina.wabei.R;

public class CardTextView extends DivideTextView {

    private int cardType;
    private int backgroundColor;
    public CardTextView(Context context) {
        this(context, null);
    }

    public CardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardLinearLayout);
        // Builds the background once with the default type 0 before the real type is read; the
        // following setCardType call rebuilds it with that type.
        this.setCardBackground(a.getColor(0, Color.WHITE));
        this.setCardType(a.getInt(1, 0));
        a.recycle();

    }

    /**
     * Keeps the RGB channels and replaces the alpha; for example, 221 of 255 makes the color about
     * 87% opaque.
     */
    private int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setCardBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBackgroundDrawable(createBackgroundDrawable(255, getBackgroundResByType()));
    }

    public void setCardType(int type) {
        cardType = type;
        setCardBackground(backgroundColor);
    }

    /**
     * Type 0 maps to the rectangle, 1 to the float drawable, 3 to the float selector, and every
     * other value, such as 2 or -1, to the rectangle selector.
     */
    private int getBackgroundResByType() {
        int background_resourece = R.drawable.background_button_rectangle;
        switch (cardType) {
            case 0:
                background_resourece = R.drawable.background_button_rectangle;
                break;
            case 1:
                background_resourece = R.drawable.background_button_float;
                break;
            case 3:
                background_resourece = R.drawable.button_float_selector;
                break;
            default:
                background_resourece = R.drawable.button_rectangle_selector;
                break;
        }
        return background_resourece;
    }

    private Drawable createBackgroundDrawable(int alpha, int resource) {
        // mutate gives this view its own drawable state, so the color changes below do not alter
        // other users of the same resource.
        Drawable result = getResources().getDrawable(resource).mutate();
        if (result instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = ((StateListDrawable) result);
            // Child indexes 1 and 2 must hold layer lists containing GradientDrawable layers with
            // ids btn_flat_press and btn_flat_shape. A selector laid out differently makes the
            // cast fail or returns a null layer.
            stateListDrawable.selectDrawable(1);
            Drawable current = stateListDrawable.getCurrent();
            if (current instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) current;
                GradientDrawable gradientDrawable = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.btn_flat_press));
                int alphaLighten = withAlpha(221, lighten(backgroundColor));
                ((GradientDrawable) gradientDrawable).setColor(alphaLighten);
            }
            stateListDrawable.selectDrawable(2);
            current = stateListDrawable.getCurrent();
            if (current instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) current;
                GradientDrawable gradientDrawable = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.btn_flat_shape));
                // setCardBackground always passes 255, so the shape layer gets the color fully
                // opaque.
                int alphaLighten = withAlpha(alpha, backgroundColor);
                ((GradientDrawable) gradientDrawable).setColor(alphaLighten);
            }
        }
        // A drawable that is not a StateListDrawable comes back mutated but not recolored.
        return result;
    }

    /**
     * Adds 30 to each channel, clamps at 255 and drops the alpha: red 51, green 102 and blue 240
     * become 81, 132 and 255.
     */
    private int lighten(int color) {
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.rgb(
                red + 30 > 255 ? 255 : red + 30,
                green + 30 > 255 ? 255 : green + 30,
                blue + 30 > 255 ? 255 : blue + 30);
    }
}
