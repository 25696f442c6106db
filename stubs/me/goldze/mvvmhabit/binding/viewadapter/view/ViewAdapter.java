// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import androidx.databinding.BindingAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding adapters of View: click command and visibility.
 */
public class ViewAdapter {
    /** Seconds in which further clicks are ignored after one (unless isThrottleFirst, as upstream). */
    public static final int CLICK_INTERVAL = 1;

    /**
     * Runs the command on click. As upstream does, clicks are thinned to one per CLICK_INTERVAL
     * when isThrottleFirst is false, and all pass when it is true.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                if (!isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    if (lastClick >= 0 && now - lastClick < CLICK_INTERVAL * 1000L) {
                        return;
                    }
                    lastClick = now;
                }
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    /** VISIBLE when true, GONE otherwise. */
    @BindingAdapter(value = {"isVisible"}, requireAll = false)
    public static void isVisible(View view, Boolean visibility) {
        if (Boolean.TRUE.equals(visibility)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
