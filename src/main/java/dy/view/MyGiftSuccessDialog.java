/*
 * Shows a success dialog with a title, an amount drawn in a font loaded from the app's assets, and
 * one confirm button that calls the caller's listener without dismissing.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class MyGiftSuccessDialog extends Dialog{
	Context context;
	String title;
	String money;
	View.OnClickListener onClickListener;
	public MyGiftSuccessDialog(Context context,String title,String money,
			View.OnClickListener onClickListener) {
		super(context,R.style.MyDialog);
		this.context=context;
		this.title=title;
		this.money=money; 
		this.onClickListener=onClickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gift_success_dialog);
		TextView tvTitle= (TextView) findViewById(R.id.textv_title);
		TextView tvMoney= (TextView) findViewById(R.id.tvMoney);
		// The typeface is rebuilt from the asset file on each onCreate, and the file must exist at
		// that asset path for the call to succeed.
		Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN-REGULAR.TTF");
		tvMoney.setTypeface(fontFace);
		tvTitle.setText(title);
		tvMoney.setText(money);
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
	}
}
