/*
 * Shows a modal dialog with a title, a content view from the caller, and confirm and cancel
 * buttons whose clicks go straight to the caller's listeners. The constructors only store state.
 * onCreate, which Dialog runs on first show, inflates the layout and attaches the content.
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

public class MyDialogV2 extends Dialog{
	Context context;
	String title;
	View view;
	View.OnClickListener onClickListenerConfirm;
	View.OnClickListener onClickListenerCancel; 

	public MyDialogV2(Context context,String title,View view,
			View.OnClickListener onClickListenerConfirm,
			View.OnClickListener onClickListenerCancel) {
		super(context,R.style.MyDialog);
		this.context=context;
		this.title=title;
		this.view=view;
		this.onClickListenerConfirm=onClickListenerConfirm;
		this.onClickListenerCancel=onClickListenerCancel;
	}
	public MyDialogV2(Context context,String title,String text,
			View.OnClickListener onClickListenerConfirm,
			View.OnClickListener onClickListenerCancel) {
		super(context,R.style.MyDialog);
		
		// Plain text is wrapped in a TextView at 18sp with 10px side padding and 20px top and
		// bottom padding, then handled like a view the caller supplies.
		TextView textView=new TextView(context);
		textView.setText(text);
		textView.setTextColor(context.getResources().getColor(R.color.dialog_title));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setPadding(10, 20, 10, 20);
		
		this.context=context;
		this.title=title;
		this.view=textView;
		this.onClickListenerConfirm=onClickListenerConfirm;
		this.onClickListenerCancel=onClickListenerCancel;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		TextView tvTitle= (TextView) findViewById(R.id.textv_title);
		tvTitle.setText(title);
		LinearLayout linearLayout; 
		linearLayout= (LinearLayout) findViewById(R.id.relayout_addview);
		// addView throws IllegalStateException if the view already has a parent, so one view
		// cannot be shared between dialogs.
		linearLayout.addView(view);
		// Nothing here dismisses the dialog, so a listener that should close it must call dismiss
		// itself.
		findViewById(R.id.btnConfirm).setOnClickListener(onClickListenerConfirm);
		findViewById(R.id.btnCancel).setOnClickListener(
				onClickListenerCancel);
	}
}
