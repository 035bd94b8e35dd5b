package com.sina.wabei.ui;

final /* synthetic */ class ArticleDetailFragment$2$$Lambda$1 implements Runnable {
    private final ArticleDetailFragment$2 arg$1;

    private ArticleDetailFragment$2$$Lambda$1(ArticleDetailFragment$2 articleDetailFragment_2) {
        this.arg$1 = articleDetailFragment_2;
    }

    private static Runnable get$Lambda(ArticleDetailFragment$2 articleDetailFragment_2) {
        return new ArticleDetailFragment$2$$Lambda$1(articleDetailFragment_2);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment$2 articleDetailFragment_2) {
        return new ArticleDetailFragment$2$$Lambda$1(articleDetailFragment_2);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onComplete$144();
    }
}
