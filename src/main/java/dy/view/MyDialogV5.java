/*
 * Shows a title-and-content dialog like the other prompts here, but the caller chooses the labels
 * on its two buttons: btnTitle1 goes on confirm and btnTitle2 on cancel. The constructors fill the
 * fields and onCreate applies them on first show. Both clicks go only to the caller's listeners,
 * so closing the dialog is up to them.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

public class MyDialogV5 extends Dialog{
	Context context;
	String title,btnTitle1,btnTitle2;
	View view;
	View.OnClickListener onClickListenerConfirm;
	View.OnClickListener onClickListenerCancel; 

	public MyDialogV5(Context context,String title,String btnTitle1,String btnTitle2,View view,
			View.OnClickListener onClickListenerConfirm,
			View.OnClickListener onClickListenerCancel) {
		super(context,R.style.MyDialog);
		this.context=context;
		this.title=title;
		this.btnTitle1=btnTitle1;
		this.btnTitle2=btnTitle2;
		this.view=view;
		this.onClickListenerConfirm=onClickListenerConfirm;
		this.onClickListenerCancel=onClickListenerCancel;
	}
	public MyDialogV5(Context context,String title,String btnTitle1,String btnTitle2,String text,
			View.OnClickListener onClickListenerConfirm,
			View.OnClickListener onClickListenerCancel) {
		super(context,R.style.MyDialog);
		
		// Text content becomes a TextView at 18sp with 10px horizontal padding and 20px vertical
		// padding, and is stored as the view to attach.
		TextView textView=new TextView(context);
		textView.setText(text);
		textView.setTextColor(context.getResources().getColor(R.color.dialog_title));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setPadding(10, 20, 10, 20);
		
		this.context=context;
		this.title=title;
		this.btnTitle1=btnTitle1;
		this.btnTitle2=btnTitle2;
		this.view=textView;
		this.onClickListenerConfirm=onClickListenerConfirm;
		this.onClickListenerCancel=onClickListenerCancel;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog_v5);
		TextView tvTitle= (TextView) findViewById(R.id.textv_title);
		tvTitle.setText(title);
		LinearLayout linearLayout= (LinearLayout) findViewById(R.id.relayout_addview);
		// The view is attached here, so it must not already belong to another parent, or addView
		// throws.
		linearLayout.addView(view);
		// Both buttons are cast to BootstrapButton, so the layout must declare them with that type
		// or a ClassCastException follows.
		BootstrapButton btnConfirm=(BootstrapButton) findViewById(R.id.btnConfirm);
		btnConfirm.setText(btnTitle1);
		btnConfirm.setOnClickListener(onClickListenerConfirm);
		BootstrapButton btnCancel=(BootstrapButton) findViewById(R.id.btnCancel);
		btnCancel.setText(btnTitle2);
		btnCancel.setOnClickListener(onClickListenerCancel);
	}
}
