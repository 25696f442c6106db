/*
 * Builds a styled confirm/cancel dialog with a title and a content view, which is placed into a
 * container of the layout when the dialog is created. One constructor takes a ready view, and the
 * other wraps a plain message in a text view. Both click listeners go straight onto the confirm
 * and cancel buttons, and the dialog adds no dismiss of its own.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

/**
 * 自定义对话框
 *
 */
public class SplashMyDialog extends Dialog {
	Context context = null;
	String title;
	View view;
	View.OnClickListener onClickListener;
	View.OnClickListener onClickCancelListener;

	public SplashMyDialog(Context context, String title, View view,
			View.OnClickListener onClickListener, View.OnClickListener onClickCancelListener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.view = view;
		
		this.onClickListener = onClickListener;
		this.onClickCancelListener = onClickCancelListener;
	}

	public SplashMyDialog(Context context, String title, String msg,
			View.OnClickListener onClickListener, View.OnClickListener onClickCancelListener) {
		super(context, R.style.MyDialog);

		// The message view gets 17sp text in the dialog title colour, with 10px side padding and
		// 20px vertical padding.
		TextView tv = new TextView(context);
		tv.setText(msg);
		tv.setTextColor(context.getResources().getColor(R.color.dialog_title));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv.setPadding(10, 20, 10, 20);

		this.context = context;
		this.title = title;
		this.view = tv;
		this.onClickListener = onClickListener;
		this.onClickCancelListener = onClickCancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_dialog);

		((TextView) findViewById(R.id.textv_title)).setText(title);

		((LinearLayout) findViewById(R.id.relayout_addview)).addView(view);
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
		findViewById(R.id.btnCancel).setOnClickListener(onClickCancelListener);
	}
}
