/*
 * Measures each child at one cell width with no height limit, and keeps the tallest child's height
 * as rowHeight. Children are then laid out in index order, row by row, each cell rowHeight tall.
 * onLayout reuses the rowHeight from the last measure. Selection is held in selectPosition, which
 * addView's click listener updates and removeAllViews resets.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sina.wabei.R;

/**
 * Lays its children out in a grid of equal cells, rl_raw columns wide, with fg_horpadding and
 * fg_verpadding between the cells. A tap on a child selects it (setSelected) and reports its
 * position to the select listener.
 */
public class FixedGridLayout extends ViewGroup {
    private int columns;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;
    private int rowHeight;
    private OnSelectListener onSelectListener;

    public FixedGridLayout(Context context) {
        this(context, null);
    }

    public FixedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedGridLayout);
        // At least one column, default 3, so the divisions by columns never divide by zero.
        columns = Math.max(1, a.getInt(R.styleable.FixedGridLayout_rl_raw, 3));
        horizontalPadding = a.getDimensionPixelSize(R.styleable.FixedGridLayout_fg_horpadding, 0);
        verticalPadding = a.getDimensionPixelSize(R.styleable.FixedGridLayout_fg_verpadding, 0);
        a.recycle();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** selects the child at position without calling the listener */
    public void setSelectPosition(int position) {
        selectPosition = position;
        // A position with no child, such as -1, clears every child's selected flag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> {
            // The index is looked up at click time, so it stays correct after views are inserted
            // or removed before this child.
            int position = indexOfChild(v);
            setSelectPosition(position);
            if (onSelectListener != null) {
                onSelectListener.onSelect(position, v);
            }
        });
        // A child added at the stored position starts out selected, e.g. when setSelectPosition
        // ran before the views existed.
        child.setSelected(indexOfChild(child) == selectPosition);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        selectPosition = -1;
    }

    private int cellWidth(int width) {
        // Width left after padding and gaps, split evenly. E.g. width 320 with no padding, 3
        // columns and 10px gaps gives (320 - 20) / 3 = 100. Integer division drops the remainder,
        // which stays as empty space on the right.
        return (width - getPaddingLeft() - getPaddingRight() - horizontalPadding * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rows are rounded up: 7 children in 3 columns make 3 rows.
        int rows = (getChildCount() + columns - 1) / columns;
        if (rows > 0) {
            height += rows * rowHeight + (rows - 1) * verticalPadding;
        }
        // The width is the spec's size in every mode. The height is the rows plus the gaps between
        // them, limited by the spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellWidth + horizontalPadding);
            int top = getPaddingTop() + (i / columns) * (rowHeight + verticalPadding);
            // Every cell is the full rowHeight, so a shorter child is laid out taller than it
            // measured.
            child.layout(left, top, left + cellWidth, top + rowHeight);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position, View view);
    }
}
