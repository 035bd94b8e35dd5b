/*
 * A shared, stateless Runnable that loads the article cache index when run; getInstance always
 * returns the same object.
 */
package com.sina.wabei.util;

final class LoadCacheIndexAction implements Runnable {
    private static final LoadCacheIndexAction INSTANCE = new LoadCacheIndexAction();

    private LoadCacheIndexAction() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ArticleCacheUtil.loadCacheIndex();
    }
}
