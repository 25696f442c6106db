package dy.view;

import android.content.Context;
import android.view.View;

/**
 * The app's confirm/cancel dialog: the one of the chat module
 * ({@link com.hyphenate.easeui.chat.dialog.MyDialog}) under the name the screens use.
 */
public class MyDialog extends com.hyphenate.easeui.chat.dialog.MyDialog {

    public MyDialog(Context context, String title, View view, View.OnClickListener onClickListener) {
        super(context, title, view, onClickListener);
    }

    public MyDialog(Context context, String title, String msg, View.OnClickListener onClickListener) {
        super(context, title, msg, onClickListener);
    }
}
