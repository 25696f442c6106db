package dy.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the base activity (the resume steps and their neighbours): each adds itself
 * when created and leaves when destroyed; finshAllActivity closes them all at once, e.g. when the
 * resume is done or skipped.
 */
public class TaskManager {

    private static TaskManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Takes the activity off the list (it is being destroyed).
     */
    public synchronized void finshActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every listed activity.
     */
    public synchronized void finshAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
