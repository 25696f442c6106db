/*
 * Builds a two-button dialog in the SplashDialog style; onCreate puts the title and message into
 * their text views and attaches the two caller-supplied listeners to the confirm and cancel
 * buttons.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class SplashDialog extends Dialog {
	Context context;
	String title;
	String message;
	View.OnClickListener onClickListener;
	View.OnClickListener onClickCancelListener;
	public SplashDialog(Context context, String title, String message, View.OnClickListener _onClickListener, View.OnClickListener _onClickCancelListener) {
		super(context, R.style.SplashDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.onClickListener = _onClickListener;
		this.onClickCancelListener = _onClickCancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_splash);
		((TextView) findViewById(R.id.textv_title)).setText(title);
		((TextView) findViewById(R.id.tvMain)).setText(message);
		// Neither button dismisses the dialog by itself; each listener decides what happens,
		// including closing it.
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
		findViewById(R.id.btnCancel).setOnClickListener(onClickCancelListener);
	}
}
