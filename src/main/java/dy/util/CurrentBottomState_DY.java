package dy.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

/**
 * Marks the current tab of the job seeker's bottom bar. The states are 1 discover, 2 jobs,
 * 3 academy, 4 messages, 5 mine; the bar's buttons run jobs, discover, academy, messages, mine.
 * On a screen without the bar nothing happens.
 */
public class CurrentBottomState_DY {

    /** the button of state i + 1 */
    private static final int[] BUTTONS = {R.id.bottomItemCurrentBg2, R.id.bottomItemCurrentBg1,
            R.id.bottomItemCurrentBg3, R.id.bottomItemCurrentBg4, R.id.bottomItemCurrentBg5};

    public static void changeBottomButtonsState_DY(Activity activity, int state) {
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = activity.findViewById(BUTTONS[i]);
            if (button != null) {
                boolean current = i + 1 == state;
                button.setSelected(current);
                if (button instanceof TextView) {
                    ((TextView) button).setTextColor(activity.getResources().getColor(
                            current ? R.color.top_bg : R.color.res_text));
                }
            }
        }
    }
}
