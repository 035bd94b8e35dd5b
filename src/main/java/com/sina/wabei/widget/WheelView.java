/*
 * Draws a circular progress indicator. setProgress clamps the value to 0-360 degrees and
 * invalidates. onDraw fits a square ring into the view, draws the full contour, then the progress
 * arc over it with the same stroke width, and writes the value as a whole percentage in the
 * centre.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wabei.R;

/**
 * Round progress wheel: a contour ring with an arc of progress degrees (0-360) drawn from the top,
 * clockwise, and the percentage in the middle.
 */
public class WheelView extends View {
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Arc length in degrees, kept within 0-360 by setProgress.
     */
    private int progress;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        float width = a.getDimension(R.styleable.WheelView_wev_outContourWidth, 3 * density);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(width);
        contourPaint.setColor(a.getColor(R.styleable.WheelView_wev_outContourColor, 0x66FFFFFF));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(a.getColor(R.styleable.WheelView_wev_innerContourColor, 0xFFFFFFFF));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(a.getColor(R.styleable.WheelView_wev_textColor, 0xFFFFFFFF));
        textPaint.setTextSize(a.getDimension(R.styleable.WheelView_wev_textSize, 12 * density));
        a.recycle();
    }

    /** @param progress degrees of the arc, 0 to 360 */
    public void setProgress(int progress) {
        // Clamped, so -10 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view: in a 100x60 view with a 6px
        // stroke the circle's box runs from 23,3 to 77,57.
        float inset = contourPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawOval(bounds, contourPaint);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, progressPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this baseline centres the text's glyph box vertically.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        // Integer division truncates: 180 shows 50%, 359 shows 99%, and only 360 shows 100%.
        canvas.drawText(progress * 100 / 360 + "%", getWidth() / 2f, baseline, textPaint);
    }
}
