/*
 * Builds a dialog in the SplashDialog style that shows the given number as its main text and
 * passes clicks on the confirm button to the caller's listener.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class SendPeopleDialog extends Dialog {
	Context context;
	String number;
	View.OnClickListener onClickListener;
	public SendPeopleDialog(Context context, String number, View.OnClickListener _onClickListener) {
		super(context, R.style.SplashDialog);
		this.context = context;
		this.number = number;
		this.onClickListener = _onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_send_people);
		((TextView) findViewById(R.id.tvMain)).setText(number);
		// Nothing here dismisses the dialog on confirm, so closing it is left to the supplied
		// listener.
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
	}
}
