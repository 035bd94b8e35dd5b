/*
 * A Runnable that calls postShareEvent on the QqShareListener it was built with; create gives the
 * instance that listener hands to ArticleCacheUtil.shareArticle.
 */
package com.sina.wabei.ui;

final class QqShareEventPoster implements Runnable {
    private final QqShareListener listener;

    private QqShareEventPoster(QqShareListener shareListener) {
        this.listener = shareListener;
    }

    private static Runnable newInstance(QqShareListener shareListener) {
        return new QqShareEventPoster(shareListener);
    }

    public static Runnable create(QqShareListener shareListener) {
        return new QqShareEventPoster(shareListener);
    }

    @Override
    public void run() {
        this.listener.postShareEvent();
    }
}
