/*
 * Each method gets the input method service and works on the focused view, with a fallback for
 * screens where nothing has focus.
 */
package dy.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard of a screen.
 */
public class KeyBoardUtil {

    /**
     * Opens the keyboard for the view that has the focus.
     */
    public static void showKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // No view to attach to, so the keyboard is forced on for the window.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Hiding needs a window token; the decor view supplies it when nothing has focus.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
