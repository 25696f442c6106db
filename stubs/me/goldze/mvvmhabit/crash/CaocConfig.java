// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;

/**
 * The settings of the crash screen (what CustomActivityOnCrash does after a crash).
 */
public class CaocConfig {
    public static final int BACKGROUND_MODE_SILENT = 0;

    /**
     * Of these settings, only the restart activity can be read back here, and nothing acts on the
     * others. The library's CaocConfig instead has a getter for each setting and acts on them when
     * it handles a crash.
     */
    private int backgroundMode = 1;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private Class<? extends Activity> restartActivityClass = null;

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public static class Builder {
        private CaocConfig config;

        public static Builder create() {
            Builder builder = new Builder();
            // In this stub getConfig() is null until apply() has run, whereas the library starts
            // with a default config. In that case the check leaves the field defaults above in
            // place.
            CaocConfig currentConfig = CustomActivityOnCrash.getConfig();
            CaocConfig config = new CaocConfig();
            if (currentConfig != null) {
                config.backgroundMode = currentConfig.backgroundMode;
                config.enabled = currentConfig.enabled;
                config.showErrorDetails = currentConfig.showErrorDetails;
                config.showRestartButton = currentConfig.showRestartButton;
                config.trackActivities = currentConfig.trackActivities;
                config.minTimeBetweenCrashesMs = currentConfig.minTimeBetweenCrashesMs;
                config.restartActivityClass = currentConfig.restartActivityClass;
            }
            builder.config = config;
            return builder;
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        /** Makes this the configuration CustomActivityOnCrash uses. */
        public void apply() {
            CustomActivityOnCrash.setConfig(config);
        }
    }
}
