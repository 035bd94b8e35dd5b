package com.sina.wabei.util;

/**
 * The retry of a failed list load: shows the loading state again and reruns the request.
 */
final class ActionRunnable implements Runnable {
    private final ListHttpAction action;

    private ActionRunnable(ListHttpAction action) {
        this.action = action;
    }

    public static Runnable create(ListHttpAction action) {
        return new ActionRunnable(action);
    }

    @Override
    public void run() {
        action.showLoading();
    }
}
