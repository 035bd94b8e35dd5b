/*
 * Callback invoked on completion with any number of untyped results.
 */
package com.sina.wabei.click;

public interface CompletionListener {
    void onComplete(Object... values);
}
