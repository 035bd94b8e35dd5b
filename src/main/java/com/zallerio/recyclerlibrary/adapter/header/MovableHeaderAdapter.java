/*
 * Adds step-by-step item moves to the header adapter, wrapping a BaseRecyclerAdapter that also
 * performs item swaps. shiftOnInsert walks an entry from one layout position to another, one
 * neighbour at a time. Each step swaps two adjacent positions: header entries are rewritten in
 * positions and positionTypes, while two plain items become wrapped positions and are swapped by
 * the wrapped adapter.
 */
package com.zallerio.recyclerlibrary.adapter.header;

import android.content.Context;
import android.view.View;

import com.zallerio.recyclerlibrary.adapter.BaseRecyclerAdapter;

/**
 * 支持拖拽移动条目的头布局适配器
 */

public class MovableHeaderAdapter extends HeaderFooterAdapter {
    private BaseRecyclerAdapter mover;

    public MovableHeaderAdapter(Context context, BaseRecyclerAdapter mover) {
        super(context, mover);
        this.mover = mover;
    }

    /**
     * Unrelated to the parent's private method of the same name. Moving from 2 to 5 swaps (2,3),
     * (3,4) and (4,5), so the moved entry ends at 5 and those between move back by one; equal
     * positions do nothing.
     */
    public void shiftOnInsert(int startPosition, int toPosition) {
        if (startPosition < toPosition) {
            while (startPosition < toPosition) {
                shiftOnRemove(startPosition, startPosition + 1);
                startPosition++;
            }
        } else {
            while (startPosition > toPosition) {
                shiftOnRemove(startPosition, startPosition - 1);
                startPosition--;
            }
        }
    }

    /**
     * Moving a header entry by only one place keeps positions sorted. With headers at 0 and 3,
     * swapping 4 and 5 makes the wrapped adapter swap 2 and 3.
     */
    private void shiftOnRemove(int startPosition, int toPosition) {
        int headerIndex1 = findHeaderIndex(startPosition);
        int headerIndex2 = findHeaderIndex(toPosition);
        boolean isItem1AHeader = -1 != headerIndex1;
        boolean isItem2AHeader = -1 != headerIndex2;
        if (isItem1AHeader && isItem2AHeader) {
            swapHeaders(startPosition, toPosition);
        } else if (isItem1AHeader) {
            moveHeaderFrom(startPosition, toPosition, headerIndex1);
        } else if (isItem2AHeader) {
            moveHeaderTo(startPosition, toPosition);
        } else {
            int headerCount = countHeadersUpTo(startPosition);
            int dataStartPosition = startPosition - headerCount;
            headerCount = countHeadersUpTo(toPosition);
            int dataToPosition = toPosition - headerCount;
            mover.swapItems(dataStartPosition, dataToPosition);
        }
    }

    /**
     * @param item1 移动item
     * @param item2 目标item
     */
    private void moveHeaderTo(int item1, int item2) {
        int item2HeaderIndex = findHeaderIndex(item2);
        int item2ViewType = positionTypes.get(item2);
        int index = positionTypes.indexOfKey(item2);
        positionTypes.removeAt(index);

        positionTypes.put(item1, item2ViewType);
        positions[item2HeaderIndex] = item1;
    }

    private void moveHeaderFrom(int item1, int item2, int item1HeaderIndex) {
        int item1ViewType = positionTypes.get(item1);
        int index = positionTypes.indexOfKey(item1);
        positionTypes.removeAt(index);

        positionTypes.put(item2, item1ViewType);
        positions[item1HeaderIndex] = item2;
    }

    /**
     * Only the view types trade places; positions stays as it is, since both positions remain
     * headers.
     */
    private void swapHeaders(int item1, int item2) {
        int item1ViewType = positionTypes.get(item1);
        int item2ViewType = positionTypes.get(item2);
        positionTypes.put(item1, item2ViewType);
        positionTypes.put(item2, item1ViewType);
    }

}
