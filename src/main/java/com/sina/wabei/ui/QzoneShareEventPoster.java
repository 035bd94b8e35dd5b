/*
 * A Runnable that calls postShareEvent on the QzoneShareListener it was built with; create gives
 * the instance that listener hands to ArticleCacheUtil.shareArticle.
 */
package com.sina.wabei.ui;

final class QzoneShareEventPoster implements Runnable {
    private final QzoneShareListener listener;

    private QzoneShareEventPoster(QzoneShareListener shareListener) {
        this.listener = shareListener;
    }

    private static Runnable newInstance(QzoneShareListener shareListener) {
        return new QzoneShareEventPoster(shareListener);
    }

    public static Runnable create(QzoneShareListener shareListener) {
        return new QzoneShareEventPoster(shareListener);
    }

    @Override
    public void run() {
        this.listener.postShareEvent();
    }
}
