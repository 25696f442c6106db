package dy.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: activities push themselves when they start and pop themselves when
 * they leave, so a logout or role switch can close every other screen at once.
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ScreenManager() {
    }

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack; it does not finish it (the caller is already leaving, or
     * only closed a popup).
     */
    public synchronized void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * The activity pushed last that is still on the stack, or null.
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes and removes every activity on the stack that is not of class cls; those of cls
     * stay.
     */
    public synchronized void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
