package com.sina.wabei.ui;

final /* synthetic */ class ArticleDetailFragment$1$$Lambda$1 implements Runnable {
    private final ArticleDetailFragment$1 arg$1;

    private ArticleDetailFragment$1$$Lambda$1(ArticleDetailFragment$1 articleDetailFragment_1) {
        this.arg$1 = articleDetailFragment_1;
    }

    private static Runnable get$Lambda(ArticleDetailFragment$1 articleDetailFragment_1) {
        return new ArticleDetailFragment$1$$Lambda$1(articleDetailFragment_1);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment$1 articleDetailFragment_1) {
        return new ArticleDetailFragment$1$$Lambda$1(articleDetailFragment_1);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onComplete$141();
    }
}
