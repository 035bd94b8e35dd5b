/*
 * Holder for money and score as two strings. @Keep stops code-shrinking tools from removing or
 * renaming it.
 */
package com.sina.wabei.model;

import android.support.annotation.Keep;

@Keep
public class RedPacketModel {
    public String money;
    public String score;
}
