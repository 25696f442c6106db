/*
 * Confirm dialog that hands a caller-given bundle back with the user's choice. The resource-id
 * constructor resolves the texts and passes them to the string constructor, which sets up the
 * buttons.
 */
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A confirm dialog of the chat screens: OK answers true, Cancel (when shown) false, each with the
 * bundle it was given.
 */
public class EaseAlertDialog extends AlertDialog {

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, int title, int message, Bundle user, AlertDialogUser listener,
                           boolean showCancel) {
        this(context, context.getString(title), context.getString(message), user, listener, showCancel);
    }

    public EaseAlertDialog(Context context, String title, String message, Bundle user,
                           final AlertDialogUser listener, boolean showCancel) {
        super(context);
        // A null title leaves the dialog without a title.
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        // The listener may be null; the button still closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (listener != null) {
                listener.onResult(true, user);
            }
        });
        // Without Cancel, closing the dialog by back or by touching outside reports nothing to the
        // listener.
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
                if (listener != null) {
                    listener.onResult(false, user);
                }
            });
        }
    }
}
