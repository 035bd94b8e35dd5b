/*
 * Six integer codes, 1 through 6, each naming one kind of open action.
 */
package com.sina.wabei.model;

public interface OpenType {
    int COLUMN = 1;
    int HOME = 2;
    int ARTICLE = 3;
    int INVITE_FRIEND = 4;
    int PUSH = 5;
    int SHARE = 6;
}
