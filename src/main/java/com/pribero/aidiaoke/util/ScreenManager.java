package com.pribero.aidiaoke.util;

import android.app.Activity;

import java.util.Stack;

/**
 * A stack of activities (the area pickers) that can be closed at once.
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity == null) return;
        // Drop the ones already finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        // An activity pushed twice is kept twice.
        activityStack.add(activity);
    }

    /**
     * Finishes every pushed activity and empties the stack.
     */
    public void popAllActivityExceptOne() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Already-finishing activities are skipped, so one pushed twice is finished only once.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
