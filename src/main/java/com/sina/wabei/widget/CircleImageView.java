/*
 * Clips the ImageView's own drawing to a circle whose radius is half the smaller side minus the
 * border width, then strokes the border ring outside that clip.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sina.wabei.R;

/**
 * ImageView that shows its image inside the largest centred circle, with an optional border ring
 * (civ_BorderWidth, civ_BorderColor).
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.CircleImageView_civ_BorderWidth, 0));
        // With no attributes the border has zero width and an opaque white colour.
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_BorderColor, 0xFFFFFFFF));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = borderPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clipPath.reset();
        // The clip shrinks by the full border width so the image stays inside the ring; e.g. a
        // 100x80 view with a 4px border clips to radius 36 around (50, 40).
        clipPath.addCircle(cx, cy, radius - border, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (border > 0) {
            // A stroke is centred on its circle, so radius minus half the width puts the ring's
            // outer edge on the inscribed circle: radius 38 here covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - border / 2, borderPaint);
        }
    }
}
