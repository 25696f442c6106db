/*
 * One static call shows the text as a short toast from any given context.
 */
package dy.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MentionUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
