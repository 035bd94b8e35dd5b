package com.sina.wabei.wxapi;

import java.util.HashMap;
import java.util.Map;

/**
 * 以事务号登记分享成功的回调，收到分享结果时执行
 */
public class WXAction {
    private static final WXAction INSTANCE = new WXAction();
    private final Map<String, Runnable> mActions = new HashMap<>();

    public static WXAction getInstance() {
        return INSTANCE;
    }

    public synchronized void append(String transaction, Runnable action) {
        mActions.put(transaction, action);
    }

    /**
     * Takes the callback of this transaction off the list and runs it when the share succeeded.
     */
    public void dispatch(String transaction, boolean success) {
        Runnable action;
        synchronized (this) {
            action = mActions.remove(transaction);
        }
        if (success && action != null) {
            action.run();
        }
    }
}
