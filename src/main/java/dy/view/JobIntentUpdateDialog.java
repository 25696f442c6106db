package dy.view;

import android.content.Context;
import android.view.View;

/**
 * Card asking to complete the job intention, laid out as {@link JobIntentRewardDialog}.
 */
public class JobIntentUpdateDialog extends JobIntentRewardDialog {

    public JobIntentUpdateDialog(Context context, View.OnClickListener onConfirmListener, View.OnClickListener onCloseListener,
                                 String title, String content, int imageRes, String note, String buttonText) {
        super(context, onConfirmListener, onCloseListener, title, content, imageRes, note, buttonText);
    }
}
