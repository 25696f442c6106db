// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the application (after a crash, or on request) by its restart activity.
 */
public final class CustomActivityOnCrash {
    private static CaocConfig config;

    private CustomActivityOnCrash() {
    }

    /** The configuration applied by CaocConfig.Builder.apply(), or null before. */
    public static CaocConfig getConfig() {
        return config;
    }

    static void setConfig(CaocConfig newConfig) {
        config = newConfig;
    }

    /**
     * Starts the config's restart activity as a fresh task, closes the activity and ends this
     * process.
     */
    public static void restartApplication(Activity activity, CaocConfig config) {
        if (config != null && config.getRestartActivityClass() != null) {
            Intent intent = new Intent(activity, config.getRestartActivityClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
