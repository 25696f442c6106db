package dy.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

/**
 * Marks the current tab of the employer's bottom bar: 1 recruit, 2 discover, 3 messages, 4 mine,
 * the bar's buttons in that order. On a screen without the bar nothing happens.
 */
public class CurrentBottomState_DZ {

    private static final int[] BUTTONS = {R.id.bottomItemCurrentBg1, R.id.bottomItemCurrentBg2,
            R.id.bottomItemCurrentBg3, R.id.bottomItemCurrentBg4};

    public static void changeBottomButtonsState_DZ(Activity activity, int state) {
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
