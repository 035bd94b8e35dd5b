/*
 * Wraps another RecyclerView adapter and puts header views at chosen layout positions among its
 * items. The sorted positions array and positionTypes (layout position to view type) say where
 * headers are, and headerViews (view type to view) holds their views, so headers add to the item
 * count but are never bound. Every lookup turns a layout position into a wrapped position by
 * subtracting countHeadersUpTo, and findHeaderIndex decides between header and item. An observer
 * on the wrapped adapter moves or drops header positions after inserts and removals, and grid and
 * staggered layouts give headers a full row.
 */
package com.zallerio.recyclerlibrary.adapter.header;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.zallerio.recyclerlibrary.adapter.BaseViewHolder;
import com.zallerio.recyclerlibrary.listener.OnItemClickListener;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final int baseViewType = 1024;
    /**
     * Its keys must be exactly the entries of positions; since SparseIntArray keeps keys sorted,
     * valueAt(i) is then the view type of positions[i], which both shift methods rely on.
     */
    protected final SparseIntArray positionTypes;
    /**
     * Keyed by view type; its size is the header count in getItemCount, and a view type found here
     * makes onCreateViewHolder use the stored view.
     */
    protected final SparseArray<View> headerViews;//头布局
    /**
     * 标记头布局真正位置
     */
    protected int[] positions;
    private RecyclerView.Adapter wrappedAdapter;//包裹适配器
    private OnItemClickListener clickListener;
    private Context context;

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter wrappedAdapter) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        // Starting empty, findHeaderIndex returns -1 and countHeadersUpTo returns 0, so every
        // position maps straight to the wrapped adapter.
        positions = new int[]{};
        positionTypes = new SparseIntArray();
        headerViews = new SparseArray<>();
        // Keeps header positions in step with inserts and removals in the wrapped adapter, and
        // passes its changes on. positionStart is a position in that adapter.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                shiftOnInsert(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                shiftOnRemove(positionStart, itemCount);
            }
        });
    }

    /**
     * Handles an insert of itemCount items at postionStart. Each position from there to the end
     * becomes a layout position by adding the headers at or before it, and a header found at that
     * layout position gets currentPosition plus itemCount.
     */
    private void shiftOnInsert(int postionStart, int itemCount) {
        // Read after the insert, so it counts the new items as well as all headers.
        int totalItemCount = getItemCount();
        // Changes go to copies, so that countHeadersUpTo and findHeaderIndex inside the loop still
        // search the positions as they were before this change. positionTypes is rebuilt from the
        // copies at the end.
        ArrayList<Integer> positionsCopy = new ArrayList<>();
        ArrayList<Integer> typesCopy = new ArrayList<>();
        for (int i = 0; i < positions.length; i++) {
            positionsCopy.add(positions[i]);
            typesCopy.add(positionTypes.valueAt(i));
        }
        for (int currentPosition = postionStart; currentPosition < totalItemCount; currentPosition++) {
            int headerItemsBefore = countHeadersUpTo(currentPosition);
            int realPosition = currentPosition + headerItemsBefore;
            int headerIndex = findHeaderIndex(realPosition);
            boolean isHeaderBinding = -1 != headerIndex;
            if (isHeaderBinding) {
                int newHeaderBindingPosition = currentPosition + itemCount;
                positionsCopy.set(headerIndex, newHeaderBindingPosition);
            }
        }
        int mPositionsCount = positionsCopy.size();
        positions = new int[mPositionsCount];
        // Emptied and refilled so that its keys match the new positions.
        positionTypes.clear();
        for (int i = 0; i < mPositionsCount; i++) {
            positions[i] = positionsCopy.get(i);
            positionTypes.put(positions[i], typesCopy.get(i));
        }
        // Every row is refreshed, since the item count changed and shifted headers change what
        // the later positions show.
        notifyDataSetChanged();
    }

    /**
     * Handles a removal with the same position mapping as shiftOnInsert. A header that falls
     * inside the removed range loses its view, view type and position; a header after that range
     * gets currentPosition minus itemCount.
     */
    private void shiftOnRemove(int postionStart, int itemCount) {
        // Taken before any header is dropped, so it still counts the headers this call may remove.
        int totalItemCount = getItemCount();
        ArrayList<Integer> positionsCopy = new ArrayList<>();
        ArrayList<Integer> typesCopy = new ArrayList<>();
        for (int i = 0; i < positions.length; i++) {
            positionsCopy.add(positions[i]);
            typesCopy.add(positionTypes.valueAt(i));
        }
        // Each header dropped from the copies moves the later ones down one index.
        int removed = 0;
        for (int currentPosition = postionStart; currentPosition < totalItemCount; currentPosition++) {
            int headerItemsBefore = countHeadersUpTo(currentPosition);
            int realPosition = currentPosition + headerItemsBefore;
            int headerIndex = findHeaderIndex(realPosition);
            boolean isHeaderBinding = -1 != headerIndex;
            if (isHeaderBinding) {
                if (currentPosition < (postionStart + itemCount)) {
                    int viewTypes = typesCopy.get(headerIndex - removed);
                    // Removing the view lowers getItemCount by one for each dropped header.
                    headerViews.remove(viewTypes);
                    typesCopy.remove(headerIndex - removed);
                    positionsCopy.remove(headerIndex - removed);
                    removed++;
                } else {
                    int newHeaderBindingPosition = currentPosition - itemCount;
                    positionsCopy.set(headerIndex - removed, newHeaderBindingPosition);
                }
            }
        }
        int mPositionsCount = positionsCopy.size();
        positions = new int[mPositionsCount];
        positionTypes.clear();
        for (int i = 0; i < mPositionsCount; i++) {
            positions[i] = positionsCopy.get(i);
            positionTypes.put(positions[i], typesCopy.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is set up here; staggered grids are handled per view in
        // onViewAttachedToWindow.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header fills the whole row and each item takes one span; with a span count
                    // of 3 and a header at 0, position 0 spans 3.
                    return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position counts headers, matching the entries of positions.
        int viewHolderPosition = holder.getLayoutPosition();
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sgLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (isHeaderPosition(viewHolderPosition)) {
                sgLayoutParams.setFullSpan(true);
            }
        }
    }

    private boolean isHeaderPosition(int position) {
        return -1 != findHeaderIndex(position);
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone decides: if headerViews holds it, the stored header view is used
        // even when the wrapped adapter has the same type; with no wrapped adapter, an item type
        // yields null.
        View headerView = headerViews.get(viewType);
        return (headerView != null)
                ? new BaseViewHolder(headerView)
                : ((wrappedAdapter != null) ?
                wrappedAdapter.onCreateViewHolder(parent, viewType) : null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Headers are skipped here, since their views come ready-made from headerViews.
        boolean isHeader = -1 != findHeaderIndex(position);
        final int headerItemsBefore = countHeadersUpTo(position);
        if (!isHeader && wrappedAdapter != null) {
            final int realPosition = position - headerItemsBefore;//减去头布局数量才是真正位置
            wrappedAdapter.onBindViewHolder(holder, realPosition);
            isHeader = -1 != findHeaderIndex(position);
            if (!isHeader) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            // Read when the click happens, so it reflects later moves; it counts
                            // headers and is not the wrapped position.
                            int adapterPosition = holder.getAdapterPosition();
                            clickListener.onItemClick(v, adapterPosition);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = -1 != findHeaderIndex(position);
        if (isHeader) {
            // Returns the view type stored for this header position.
            return positionTypes.get(position);
        }
        if (wrappedAdapter != null) {
            int headerItemsBefore = countHeadersUpTo(position);
            // With headers at 0 and 3, position 2 has one header before it, so the wrapped adapter
            // is asked about position 1.
            int realPosition = position - headerItemsBefore;
            return wrappedAdapter.getItemViewType(realPosition);
        }
        // With no wrapped adapter, any position that is not a header reports type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Headers are counted from headerViews, so it must hold one view per entry of positions.
        int count = headerViews.size();
        return (wrappedAdapter != null) ? (count + wrappedAdapter.getItemCount()) : count;
    }

    /**
     * Binary search over positions that returns how many headers lie at or before position: the
     * index plus one on an exact hit, otherwise the insertion point. With positions [0, 3], 2
     * gives 1, 3 gives 2 and 5 gives 2, so layout position 5 is wrapped position 3.
     */
    public int countHeadersUpTo(int position) {
        int start = 0;
        int[] binarySearchArray = positions;
        //二分法查找
        int end = binarySearchArray.length - 1;
        while (start <= end) {
            int middle = (start + end) / 2;
            int currentIndex = binarySearchArray[middle];
            if (position == currentIndex) {
                //在非头布局前面有多少个头布局，就要减多少个
                int result = middle + 1;
                return (-1 != result) ? result : start;
            }
            if (position < currentIndex) {
                end = middle - 1;
            } else {//position>currentIndex
                start = middle + 1;
            }
        }
        //未找到时返回插入位置，即小于position的头布局数量
        return start;
    }

    /**
     * Binary search that returns the index of position in positions, or -1 when no header is
     * there; the shift methods use the same index in their copies.
     */
    public int findHeaderIndex(int position) {
        int from = 0;
        int[] binarySearchArray = positions;
        //二分法查找
        int to = binarySearchArray.length - 1;
        while (from <= to) {
            int middle = (from + to) / 2;
            int currentIndex = binarySearchArray[middle];
            if (position == currentIndex) {
                return middle;
            }
            if (position < currentIndex) {
                to = middle - 1;
            } else {//position>currentIndex
                from = middle + 1;
            }
        }
        return -1;
    }


    /**
     * The listener is attached only to items, never to headers, and receives the position in this
     * adapter.
     */
    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }


}
