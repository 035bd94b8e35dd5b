/*
 * Integer codes naming kinds of feed item, mostly ad variants plus normal, big and image-less
 * articles.
 */
package com.sina.wabei.model;

public interface ArticleType {
    int AD = 0;
    int AD_BIG = 1;
    int BAIDU_AD = 2;
    int NORMAL = 3;
    int EXTRAS = 4; //额外数据
    int BIG = 5;
    int OTHER_NO_IAMGE = 6;
    int BIG_SPREAD_APP = 7;
    int NORMAL_SPREAD_APP = 8;
    int TENCENT_AD = 9;
    int AYANG_AD = 10;
}
