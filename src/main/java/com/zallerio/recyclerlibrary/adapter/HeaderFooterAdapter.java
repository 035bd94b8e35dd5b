/*
 * Wraps an inner adapter so header views come before its items and footer views after them, giving
 * positions in the order headers, inner items, footers. Each header or footer is stored with its
 * own view type: headers get negative types and footers types from 13 upward, so
 * onCreateViewHolder can tell them from inner types, which must lie between 0 and 12 to reach the
 * inner adapter. Headers and footers span a full row in grid and staggered-grid layouts, and
 * clicks are forwarded with inner positions when the inner adapter is a BaseRecyclerAdapter.
 */
package com.zallerio.recyclerlibrary.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zallerio.recyclerlibrary.listener.OnItemClickListener;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Headers get types invalidType - headerCount, so the first header is -1, the second -2, and
     * so on.
     */
    private final int invalidType = -1;

    private final int defaultType = 0;//定义默认type;

    /**
     * Types above this go to the footer lookup in onCreateViewHolder, so inner adapter types must
     * stay at or below it.
     */
    private final int footerTypeThreshold = 12;

    /**
     * Type of the first footer; later footers get 14, 15 and so on from footerCount.
     */
    private final int footerTypeBase = 13;

    /**
     * Counts headers ever added and only serves to make each new header type unique; the shown
     * code never lowers it.
     */
    private int headerCount;

    private int footerCount;

    private final ArrayList<ItemInfo> headers;

    private final ArrayList<ItemInfo> footers;

    private RecyclerView.Adapter innerAdapter;//内部包含的adapter;


    public HeaderFooterAdapter(RecyclerView.Adapter adapter){
        this.innerAdapter = adapter;
        this.headers = new ArrayList<ItemInfo>();
        this.footers = new ArrayList<ItemInfo>();
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter){
        this.innerAdapter = adapter;
        // Positions of footers and all inner items may shift, so the whole list is refreshed.
        notifyDataSetChanged();
    }


    /**
     * 关联到RecyclerView时，让header和footer在网格布局中占满一行
     * */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches, and it replaces any lookup set before.
        if(layoutManager instanceof GridLayoutManager){
            // 为GridLayoutManager设置自定义的spanSizeLookup
            final GridLayoutManager gridManager = (GridLayoutManager)layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //header和footer占满整行，其余条目占 1 个 span
                    return (isHeaderPosition(position)||isFooterPosition(position))
                            ?gridManager.getSpanCount()
                            :1;

                }
            });
        }

    }

    /**
     * 添加header和footer视图的item  会独占一行
     * */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder){
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full width is set on each header or footer view
        // as it attaches, judged by its layout position.
        if(layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            if(isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition())){
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    public boolean isHeaderPosition(int position){
        return position >=0 && position < headers.size();
    }

    public boolean isFooterPosition(int position){
        int itemCount = getItemCount();
        // Footers occupy the last footers.size() positions. With 2 headers, 5 inner items and 3
        // footers, itemCount is 10 and positions 7 to 9 are footers.
        return position < itemCount && position >= (itemCount - footers.size());
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void addHeader(View header) {
        // The type comes from the counter before it is incremented below.
        final int headerType = invalidType - headerCount;
        int position = headers.size();
        headers.add(position, new ItemInfo(headerType, header));
        // New headers always go last among headers, so the adapter position equals the list index.
        notifyItemInserted(position);
        headerCount++;
    }

    protected void insertFooter(View footer,int position) {
        int footerType = footerTypeBase + footerCount;
        // Positions past the end are clamped, so the footer is appended.
        if (position > footers.size()) {
            position = footers.size();
        }
        footers.add(position, new ItemInfo(footerType, footer));
        // The start depends only on headers and inner items, so the inserted adapter position is
        // that start plus the index in footers.
        int startPosition = getFooterStartPosition();
        notifyItemInserted(startPosition + position);
        footerCount++;
    }

    public void addFooter(View footer) {
        insertFooter(footer, footers.size());
    }


    /**获取footer起始位置**/
    public int getFooterStartPosition() {
        int header = getHeaderCount();
        if (innerAdapter != null) {
            return header + innerAdapter.getItemCount();
        } else {
            return header;
        }
    }

    public View getHeaderView(int position) {
        if (position < 0 || position >= headers.size()) {
            return null;
        }
        return headers.get(position).view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Route by type range: negative to headers, above 12 to footers, everything else to the
        // inner adapter.
        if(viewType < 0){
            return new BaseViewHolder(findViewByKey(headers,viewType));
        }else if(footerTypeThreshold < viewType){
            return new BaseViewHolder(findViewByKey(footers,viewType));
        }else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Linear search for the first entry with this type; returns null if none matches.
     */
    private View findViewByKey(ArrayList<ItemInfo> list,int key){
        View v = null;
        for (int i=0;i<list.size();i++){
            ItemInfo itemInfo = list.get(i);
            if(itemInfo.type == key){
                v = itemInfo.view;
                break;
            }
        }
        return v;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // Header and footer holders wrap ready-made views, so nothing is bound for them; footers
        // are caught by the inner range check below.
        if (isHeaderPosition(position)) {
            return;
        }

        final int innerPos = position - getHeaderCount();
        if (innerAdapter == null || innerPos >= innerAdapter.getItemCount()) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, innerPos);

        // Clicks are wired only for a BaseRecyclerAdapter; the handler reports innerPos as it was
        // at bind time and reads the listener on each click, so a listener set later still
        // applies.
        if (innerAdapter instanceof BaseRecyclerAdapter) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, innerPos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // We need to add the number of headers, footers, and the size of
        // the source list.
        int itemCount = getHeaderCount() + getFooterCount();
        if (innerAdapter != null) {
            itemCount += innerAdapter.getItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = defaultType;
        if (isHeaderPosition(position)) {
            itemViewType = headers.get(position).type;
        } else if (isFooterPosition(position)) {
            // Index counted from the start of footers. In the example above, position 8 gives 3 -
            // (10 - 8) = 1.
            int footerPos = getFooterCount() - (getItemCount() - position);
            itemViewType = footers.get(footerPos).type;
        } else {
            int innerPos = position - getHeaderCount();
            // With no inner adapter, or a position past its items, defaultType 0 is returned.
            if (innerAdapter != null && innerPos < innerAdapter.getItemCount()) {
                itemViewType = innerAdapter.getItemViewType(innerPos);
            }
        }
        return itemViewType;
    }

    @Override
    public long getItemId(int position) {
        // Header and footer positions get NO_ID; only inner positions use the inner adapter's ids.
        if (innerAdapter != null && position >= this.getHeaderCount()) {
            int innerPos = position - this.getHeaderCount();
            if (innerPos < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(innerPos);
            }
        }
        return RecyclerView.NO_ID;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnItemClickListener itemClickListener;

    /**
     * Pairs a header or footer view with the unique view type used to find it again in
     * onCreateViewHolder.
     */
    public static class ItemInfo {

        public final int type;

        public final View view;

        public ItemInfo(int type, View view) {
            this.type = type;
            this.view = view;
        }
    }
}
