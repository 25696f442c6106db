package dy.util;

import android.app.Activity;
import android.content.Context;

import com.peldavik.base.ui.toast.LoadingDialog;

/**
 * The one progress dialog of the requests: the request controller opens it when a request starts
 * and closes it when the answer (or the failure) comes back. Requests that overlap on the same
 * screen share the dialog.
 */
public class LoadingViewManager {

    private static LoadingDialog dialog;
    private static Context dialogContext;

    /**
     * Shows the dialog over the given screen. A context that is not an Activity, or a screen that
     * is finishing, has no window to show it in, so nothing is shown.
     */
    public static synchronized void getProgressDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null && dialogContext == context && dialog.isShowing()) {
            return;
        }
        dismiss();
        dialog = new LoadingDialog(context);
        dialogContext = context;
        dialog.show();
    }

    /**
     * Closes the dialog if one is open.
     */
    public static synchronized void dimissProgressDialog(Context context) {
        dismiss();
    }

    private static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the screen that held it is already gone
            }
        }
        dialog = null;
        dialogContext = null;
    }
}
