/*
 * Two push categories: 0 for articles and 2 for system info.
 */
package com.sina.wabei.model;

public interface PushType {
    int ARTICLE_TYPE = 0;
    int SYSTEM_INFO_TYPE = 2;
}
