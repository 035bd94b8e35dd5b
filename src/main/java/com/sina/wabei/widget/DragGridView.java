/*
 * A GridView that lets the user long-press a cell, drag a floating snapshot of it around, and
 * reorder cells by dropping it over other positions. A long press snapshots the cell into a bitmap
 * and moves from the normal state to dragging. Touch moves then pick a target cell, slide the
 * cells in between with translate animations, and commit the new order to the DragAdapter when the
 * last slide ends. On release, the snapshot shrinks back onto its cell before the state returns to
 * normal. Filtered positions can never start a drag, receive one or get item clicks.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.sina.wabei.R;
import com.sina.wabei.list.BaseListAdapter;
import com.sina.wabei.util.Logger;

import java.util.ArrayList;

public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SWAPING = 2;
    private static final int STATE_RESTORING = 3;

    /**
     * Read from the style attributes by index along with the other settings below.
     */
    private int columnCount;
    /**
     * Adapter position of the cell being dragged, which moves to the target position after each
     * committed swap.
     */
    public int dragPosition;
    /**
     * One of the STATE_ constants. Swaps start only from STATE_DRAGGING, and long presses only
     * from STATE_NORMAL.
     */
    private int dragState;
    /**
     * Last touch point in view coordinates, used as the centre of the floating bitmap in
     * dispatchDraw.
     */
    private int touchX;
    private int touchY;
    /**
     * Extra fraction of the cell size added around the snapshot while dragging, for example 0.2
     * makes it 20% larger.
     */
    private float dragScale;
    private int offsetX;
    private int offsetY;
    private int highlightColor;
    private boolean dragEnabled;

    private DragAdapter adapter;
    private Bitmap dragBitmap;

    /**
     * Progress of the pick-up animation at index 0 and the restore animation at index 1, written
     * by applyAnimValue.
     */
    private float[] animValues;
    private Paint paint;

    /**
     * Hit rect of the cell when the drag began, which fixes the snapshot's base width and height.
     */
    private Rect dragRect;
    /**
     * Positions excluded from dragging, swapping and clicks. It only grows, keeps duplicates and
     * is shared with the adapter.
     */
    private final ArrayList<Integer> filterPositions;
    private OnDragListener onDragListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the attributes by fixed index: 0 scale, 1 highlight colour, 2 column count, 3 drag
     * enabled, 4 and 5 offsets.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // dispatchDraw paints the floating bitmap on top of the children, so drawing must stay on.
        setWillNotDraw(false);
        animValues = new float[2];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filterPositions = new ArrayList<Integer>();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DragGridRecyclerView);
        dragScale = a.getFloat(0, 0);
        highlightColor = a.getColor(1, 0);
        offsetX = (int) a.getDimension(4, 0);
        offsetY = (int) a.getDimension(5, 0);
        columnCount = a.getInteger(2, 3);
        dragEnabled = a.getBoolean(3, true);
        a.recycle();
    }

    /**
     * Has an effect only once an adapter is set. setAdapter calls it with the attribute value, and
     * dragging starts through this view's own long-click handler.
     */
    public void setDragEnable(boolean dragEnable) {
        if (adapter != null) {
            if (dragEnable) {
                setOnItemLongClickListener(this);
            } else {
                setOnItemLongClickListener(null);
            }
            invalidate();
        }
    }

    /**
     * Adds positions to the filter without clearing earlier ones, then hands the whole list to the
     * adapter.
     */
    public void setFilterPosition(int... filterPosition) {
        if (filterPosition != null) {
            for (int i = 0; i < filterPosition.length; i++) {
                filterPositions.add(filterPosition[i]);
            }
            if (adapter != null) {
                adapter.setFilterPositions(filterPositions);
            }
        }
    }

    /**
     * handleTouch runs from both the intercept and the touch path, so moves are tracked even while
     * child views get the events. The state checks keep a repeated event from starting a second
     * swap or restore.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateDragTarget(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
    }

    /**
     * While in STATE_DRAGGING, picks the cell under the finger. A valid, unfiltered and different
     * cell switches to STATE_SWAPING, which blocks new swaps until commitSwap runs.
     */
    private void updateDragTarget(int x, int y) {
        touchX = x;
        touchY = y;
        if (STATE_DRAGGING == dragState) {
            if (dragBitmap != null && dragPosition != -1) {
                final int targetPos = pointToPosition(x, y);
                if (-1 == targetPos || filterPositions.contains(targetPos)) {
                    // 居然没有找到Item，或者返回的位置被过滤了
                } else {
                    final int tmpPos = dragPosition;
                    if (tmpPos != targetPos) {
                        // Only the last of the animations below carries the commit callback, so
                        // the adapter is reordered once per swap.
                        dragState = STATE_SWAPING;

                        // 从当前的dragPosition到targetPos，思想类似于插入排序，target位置为插入节点
                        // 选中的item飞到target位置，与前一个位置的交换，到前下一个位置交换，知道与当前选中的位置交换
                        animateSwap(tmpPos, targetPos, false, null);
                        Logger.info("dragPosition:" + tmpPos + " position:" + targetPos);
                        // forward means the target lies before the dragged cell. Dragging 5 onto 2
                        // slides 2 to 3, 3 to 4 and 4 to 5, committing on 4. Dragging 2 onto 5
                        // slides 5 to 4, 4 to 3 and 3 to 2, committing on 3.
                        final boolean forward = tmpPos > targetPos;
                        for (int i = forward ? targetPos : targetPos; forward ? i < tmpPos
                                : i > tmpPos; i = forward ? i + 1 : i - 1) {
                            // targetPos向后的位置依次向前移动
                            animateSwap(i, forward ? i + 1 : i - 1,
                                            forward ? i == tmpPos - 1
                                                    : i - 1 == tmpPos,
                                    () -> commitSwap(targetPos, tmpPos));
                        }
                        // 回调接口
                        if (onDragListener != null) {
                            // Fires as soon as the animations start, before the adapter order
                            // changes.
                            onDragListener.onDrag(targetPos, tmpPos);
                        }
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Runs when the last slide ends. from is the target position, to is the former drag position,
     * and dragPosition follows the dragged item to the target.
     */
    void commitSwap(int from, int to) {
        // 重新排序
        adapter.swapItem(from, to);
        Logger.info("重新排序后的顺序:" + adapter.getItems());
        dragPosition = from;
        // If the finger lifted during the slide, the state stays STATE_RESTORING.
        if (STATE_SWAPING == dragState) {
            dragState = STATE_DRAGGING;
        }
        // Rebinding puts each item's content into its new cell while the translated views are
        // reset.
        adapter.notifyDataSetChanged();
    }

    /**
     * 在from、to之间执行移动动画
     * 
     * @param from draw的起始
     * @param to draw的目标位置
     * @param commit 是否提交from到to的位置的移动
     * @param onEnd 动画结束后执行
     */
    private void animateSwap(final int from, final int to,
                             final boolean commit, final Runnable onEnd) {
        // Both positions must be on screen, because the views are used without a null check.
        final View child0 = getViewAtPosition(from);
        final View child1 = getViewAtPosition(to);
        final Rect rect0 = new Rect();
        child0.getHitRect(rect0);
        final Rect rect1 = new Rect();
        child1.getHitRect(rect1);

        // Moves the view at from by the offset between the two hit rects, for example from (0,0)
        // to (300,0) is +300 in x. fillAfter holds it there until the end callback clears it.
        TranslateAnimation translate = new TranslateAnimation(0, rect1.left
                - rect0.left, 0, rect1.top - rect0.top);
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(200);
        translate.setFillAfter(true);
        translate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            /**
             * 就是当前viewAnimaitonend，回调监听中加入需要实现的功能
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                child0.clearAnimation();
                // 完成了view的动画移动，需要提交到adapter
                if (commit && onEnd != null)
                    onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child0.startAnimation(translate);
    }

    /**
     * Runs on every up or cancel, even without a drag. It always ends in resetDrag after the 100
     * ms restore, and onComplete fires each time. The state check turns a repeated up into a
     * no-op.
     */
    private void endDrag() {
        // 偷懒 只操作dragPosition到targetPosition的view
        // 将p的view移回正常的视图，然后复原
        if (STATE_RESTORING != dragState) {
            dragState = STATE_RESTORING;
            // 非选中状态
            startDropAnimation(1, () -> resetDrag());
            // ViewGroup passes this up to the parent, undoing the block set when the drag began.
            requestDisallowInterceptTouchEvent(false);
            if (onDragListener != null) {
                onDragListener.onComplete();
            }
        }
    }

    /**
     * Deselects the child at index dragPosition and tells the adapter no cell is being dragged by
     * sending -1.
     */
    void resetDrag() {
        recycleDragBitmap();
        dragState = STATE_NORMAL;
        final View v = getChildAt(dragPosition);
        if (v != null) {
            v.setSelected(false);
        }
        adapter.notifyDragState(dragState, -1);
    }

    /*
        获取指定位置上处于可见区域内的Item（GridView子View实际位置）
     */
    public View getViewAtPosition(int position) {
        // Converts an adapter position to a child index. Positions scrolled out of view give null.
        final int min = getFirstVisiblePosition();
        final int max = getLastVisiblePosition();
        final View child;
        if (position >= min && position <= max) {
            child = getChildAt(position - min);
        } else {
            child = null;
        }
        return child;
    }

    /**
     * Recycling the bitmap also stops dispatchDraw from painting the snapshot.
     */
    private void recycleDragBitmap() {
        if (dragBitmap != null && !dragBitmap.isRecycled()) {
            dragBitmap.recycle();
            dragBitmap = null;
            invalidate();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is rejected, because swapping, filters and drag-state callbacks all go
        // through DragAdapter. Position 0 is always added to the filter here.
        if (adapter instanceof DragAdapter) {
            this.adapter = (DragAdapter) adapter;
            super.setAdapter(adapter);
            setDragEnable(dragEnabled);
            setFilterPosition(0);
        } else {
            throw new IllegalArgumentException("mAdapter 必须继承DragAdapter");
        }
    }

    /**
     * action selects the animValues slot, 0 for pick-up and 1 for restore. The value animates over
     * 100 ms and ends at 1, and onEnd runs afterwards.
     */
    public void startDropAnimation(final int action, final Runnable onEnd) {
        ValueAnimator va = ValueAnimator.ofFloat(new float[] { 1f });
        va.setDuration(100);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener((ValueAnimator animation) -> applyAnimValue(action, animation));
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onEnd != null)
                    onEnd.run();
            }
        });
        va.start();
    }

    /** stores the current animated value of the given phase and redraws */
    private void applyAnimValue(int action, ValueAnimator value) {
        animValues[action] = (Float) value.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures rows at their full height so the grid can sit inside a scrolling parent. The
        // shift keeps the size clear of the two mode bits in a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            final int x = touchX;
            final int y = touchY;
            final Rect r = dragRect;
            final int w = r.width();
            final int h = r.height();

            Rect drawRect;
            // STATE_SWAPING and STATE_NORMAL fall through to the dragging case. A 200-pixel-wide
            // cell with dragScale 0.2 at full progress gets horizontalDiff (int)(200*0.2*1)/2 =
            // 20, so it is drawn 240 wide around the touch point.
            switch (dragState) {
                default:
                case STATE_DRAGGING: {
                    final int horizontalDiff = (int) (r.width() * dragScale * animValues[0]) / 2;
                    final int verticalDiff = (int) (r.height() * dragScale * animValues[0]) / 2;
                    final Point p = clampDragPoint(x, y, w + 2 * horizontalDiff, h
                            + 2 * verticalDiff);
                    drawRect = new Rect(p.x - w / 2 - horizontalDiff, p.y - h
                            / 2 - verticalDiff, p.x + w / 2 + horizontalDiff,
                            p.y + h / 2 + verticalDiff);
                    break;
                }
                // The enlargement fades as animValues[1] rises, and each edge moves toward the
                // cell's hit rect, so at 1 the snapshot sits exactly on its cell.
                case STATE_RESTORING: {
                    final int horizontalDiff = (int) (r.width() * dragScale * (1f - animValues[1])) / 2;
                    final int verticalDiff = (int) (r.height() * dragScale * (1f - animValues[1])) / 2;
                    final Point p = clampDragPoint(x, y, w + 2 * horizontalDiff, h
                            + 2 * verticalDiff);
                    drawRect = new Rect(p.x - w / 2 - horizontalDiff, p.y - h
                            / 2 - verticalDiff, p.x + w / 2 + horizontalDiff,
                            p.y + h / 2 + verticalDiff);
                    final View v = getViewAtPosition(dragPosition);
                    final Rect tempRect = new Rect();
                    v.getHitRect(tempRect);

                    drawRect.left -= (drawRect.left - tempRect.left)
                            * animValues[1];
                    drawRect.top -= (drawRect.top - tempRect.top)
                            * animValues[1];
                    drawRect.right -= (drawRect.right - tempRect.right)
                            * animValues[1];
                    drawRect.bottom -= (drawRect.bottom - tempRect.bottom)
                            * animValues[1];
                    break;
                }
            }
            canvas.drawBitmap(dragBitmap, null, drawRect, paint);
        }
    }

    /** confines the bitmap to the GridView bounds */
    private Point clampDragPoint(int x, int y, int pw, int ph) {
        final int w = getWidth();
        final int h = getHeight();
        final Point p = new Point(x, y);
        if (x + pw / 2 < pw) {
            p.x = pw / 2;
        }
        if (y + ph / 2 < ph) {
            p.y = ph / 2;
        }
        if (x + pw / 2 > w) {
            p.x = w - pw / 2;
        }
        if (y + ph / 2 > h) {
            p.y = h - ph / 2;
        }
        return p;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Wraps the listener so clicks on filtered positions are dropped.
        super.setOnItemClickListener((parent, view, position, id) ->
                dispatchItemClick(listener, parent, view, position, id));
    }

    void dispatchItemClick(OnItemClickListener listener, AdapterView<?> parent,
            View view, int position, long id) {
        if (listener != null && !filterPositions.contains(position)) {
            listener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        boolean isLongClickHandled = true;
        Logger.info("position:" + position);
        // Long presses start a drag only from STATE_NORMAL, including the 100 ms restore after any
        // tap. Returning false for refused presses lets normal long-click handling continue.
        if (dragState == STATE_NORMAL && !filterPositions.contains(position) && position != -1) {
            // 记住当前点击的位置
            dragPosition = position;
            // 设置选中状态
            view.setSelected(true);
            // 获取Rect，应该等于GridColumn的Rect
            dragRect = new Rect();
            view.getHitRect(dragRect);
            // 设置预览图，预览图为GridColumn view自己的view
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            dragBitmap = Bitmap.createBitmap(view.getDrawingCache());
            // 调用startAnimation，缩放动画
            startDropAnimation(0, null);
            dragState = STATE_DRAGGING;
            adapter.notifyDragState(dragState, position);
            // Stops the scrolling parent from taking the move events while dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
            // draw
            invalidate();
        } else {
            isLongClickHandled = false;
        }
        return isLongClickHandled;
    }

    public interface OnDragListener {
        /**
         * targetPos is the cell dropped on and dragPos the cell it came from. The call happens
         * when the swap starts.
         */
        public void onDrag(int targetPos, int dragPos);

        public void onComplete();
    }

    public static abstract class DragAdapter<T> extends BaseListAdapter<T> {
        public DragAdapter(Context context, ArrayList<T> list) {
            super(context, list);
        }

        /**
         * Called with STATE_DRAGGING and the pressed position when a drag begins, and with
         * STATE_NORMAL and -1 after restore.
         */
        public abstract void notifyDragState(int dragState, int dragPosition);

        /**
         * Receives the view's own filter list object, resent whenever positions are added.
         */
        public abstract void setFilterPositions(
                ArrayList<Integer> filterPositions);
    }
}
