/*
 * Runnable that, when run, writes one ChannelItem's current values back to its database row
 * through ChannelTabAdapter.updateItemInDatabase; bindItem queues it on TaskRunner.
 */
package com.sina.wabei.list;

import com.sina.wabei.model.ChannelItem;

final class DeleteChannelTask implements Runnable {

    private final ChannelItem item;

    private DeleteChannelTask(ChannelItem item) {
        this.item = item;
    }

    public static Runnable create(ChannelItem item) {
        return new DeleteChannelTask(item);
    }

    @Override
    public void run() {
        ChannelTabAdapter.updateItemInDatabase(item);
    }
}
