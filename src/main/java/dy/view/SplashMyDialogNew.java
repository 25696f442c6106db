/*
 * Builds a styled dialog with a title, a content view and a single confirm button, filled in when
 * the dialog is created from its own layout. The content is either a ready view or a message
 * wrapped in a text view. The listener is attached as given, and the dialog adds no dismiss of its
 * own.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

/**
 * 自定义对话框
 *
 */
public class SplashMyDialogNew extends Dialog {
	Context context = null;
	String title;
	View view;
	View.OnClickListener onClickListener;

	public SplashMyDialogNew(Context context, String title, View view,
			View.OnClickListener onClickListener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.view = view;

		this.onClickListener = onClickListener;
	}

	public SplashMyDialogNew(Context context, String title, String msg,
							 View.OnClickListener onClickListener) {
		super(context, R.style.MyDialog);
		// Wrap-content params with horizontal centre gravity centre the message within the linear
		// container it is added to in onCreate.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		tv.setText(msg);
		tv.setTextColor(context.getResources().getColor(R.color.dialog_title));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tv.setLayoutParams(layoutParams);
		tv.setPadding(10, 20, 10, 20);

		this.context = context;
		this.title = title;
		this.view = tv;
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_dialog_new);

		((TextView) findViewById(R.id.textv_title)).setText(title);

		((LinearLayout) findViewById(R.id.relayout_addview)).addView(view);
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
	}
}
