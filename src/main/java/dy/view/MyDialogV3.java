/*
 * Shows a contact-entry dialog whose title, hint, icon and input type are chosen from the type
 * string. The caller handles the confirm button, and the cancel button just dismisses. The input
 * field is looked up in onCreate and exposed through getBootstrapEditText, so the confirm listener
 * can read what was typed.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.zenroro.xiaomei.cp.R;

public class MyDialogV3 extends Dialog{
	Context context;
	String title;
	View view,view2;
	String type;
	View.OnClickListener onClickListener;
	BootstrapEditText etUserContact;
	/**
	 * Returns null until onCreate has run, that is, until the dialog has first been shown.
	 */
	public BootstrapEditText getBootstrapEditText(){
		return etUserContact;
	}
	public MyDialogV3(Context context,String title,View view,String type,
			View.OnClickListener onClickListener) {
		super(context,R.style.MyDialogRcloud);
		this.context=context;
		this.title=title;
		this.view=view;
		this.type=type; 
		this.onClickListener=onClickListener;
	}
	public MyDialogV3(Context context,String title,String text,String type,
			View.OnClickListener onClickListener) {
		super(context,R.style.MyDialogRcloud);
		
		EditText textView=new EditText(context);
		textView.setText(text);
		textView.setTextColor(context.getResources().getColor(R.color.dialog_title));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setPadding(10, 20, 10, 20);
		
		this.context=context;
		this.title=title;
		this.view=textView;
		this.type=type;
		this.onClickListener=onClickListener;
	}  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog_v3);
		TextView tvTitle= (TextView) findViewById(R.id.edit_title);
		ImageView ivIcon=(ImageView) findViewById(R.id.ivIconExchageInfo);
		etUserContact=(BootstrapEditText) findViewById(R.id.etUserContact);
		// type must be non-null because equals is called on it. "weixin" and "mobile" each get
		// their own branch, and any other value falls through to the last branch.
		if(type.equals("weixin")){
			etUserContact.setHint("输入微信号");
			ivIcon.setImageResource(R.drawable.icon_exchange_weixin);
			etUserContact.setInputType(InputType.TYPE_CLASS_TEXT);
			tvTitle.setText("输入微信号");
		}
		else if(type.equals("mobile")){
			etUserContact.setHint("输入手机号");
			ivIcon.setImageResource(R.drawable.icon_exchange_weixin);
			etUserContact.setInputType(InputType.TYPE_CLASS_TEXT);
			tvTitle.setText("输入手机号");
		}
		else{
			etUserContact.setHint("输入QQ号");
			tvTitle.setText("输入QQ号");
			ivIcon.setImageResource(R.drawable.icon_exchange_qq);
			// The last branch uses the phone input class, which brings up a numeric keypad, while
			// the first two branches accept free text.
			etUserContact.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		LinearLayout linearLayout=(LinearLayout) findViewById(R.id.relayout_addview);
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
		// Cancel closes the dialog directly instead of taking a listener. Confirm is left entirely
		// to the caller, which must dismiss if it wants the dialog closed.
		findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
