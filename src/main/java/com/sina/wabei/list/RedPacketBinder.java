/*
 * Binds the two TextViews of a red packet row into RedPacketAdapter.ViewHolder and clears them on
 * unbind, which may run only once.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class RedPacketBinder<T extends RedPacketAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public RedPacketBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both lookups require the id to exist in source and the view to be a TextView; otherwise
        // construction throws.
        target.tv_red_packet_title = finder.findRequiredViewAsType(source, R.id.tv_red_packet_title, "field 'tv_red_packet_title'", TextView.class);
        target.tv_red_packet_time_des = finder.findRequiredViewAsType(source, R.id.tv_red_packet_time_des, "field 'tv_red_packet_time_des'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_red_packet_title = null;
        target.tv_red_packet_time_des = null;

        this.target = null;
    }
}
