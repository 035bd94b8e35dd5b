package com.sina.wabei;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, in the order they were created; the top is the current one.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity still open, or null when there is none.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * Finishes every open activity and empties the stack.
     */
    public void finishAll() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity, then runs onExit when it is given.
     */
    public void exit(Runnable onExit) {
        finishAll();
        if (onExit != null) {
            onExit.run();
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitApp() {
        exit(() -> android.os.Process.killProcess(android.os.Process.myPid()));
    }
}
