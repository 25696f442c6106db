/*
 * Dialog with a title and three buttons whose click handlers the caller supplies; the view and
 * listeners are set up in onCreate, when the dialog is first created.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class CallDialog extends Dialog {

    String title;
    String message;
    Context context;
    View.OnClickListener onClickListener;
    View.OnClickListener onClickCancelListener;
    View.OnClickListener onRightClickListener;


    /**
     * The three listeners go to the left, middle and right buttons in that order; a null listener
     * leaves its button without a handler.
     */
    public CallDialog(Context context, String title, View.OnClickListener onClickListener, View.OnClickListener onClickCancelListener, View.OnClickListener onRightClickListener) {
        super(context, R.style.SplashDialog);
        this.context = context;
        this.title = title;
        this.onClickListener = onClickListener;
        this.onClickCancelListener = onClickCancelListener;
        this.onRightClickListener=onRightClickListener;
    }

    /**
     * Uses the dialog_call layout and writes the title given to the constructor into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        //设置标题，以及左、中、右三个按钮的点击事件
        ((TextView) findViewById(R.id.textv_title)).setText(title);
        findViewById(R.id.btnLeft).setOnClickListener(onClickListener);
        findViewById(R.id.btnMid).setOnClickListener(onClickCancelListener);
        findViewById(R.id.btnRight).setOnClickListener(onRightClickListener);

    }
}
