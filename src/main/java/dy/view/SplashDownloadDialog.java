/*
 * Shows a styled download-progress dialog whose percentage label and progress bar are updated
 * together through setProgress.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class SplashDownloadDialog extends Dialog {
	Context context = null;

	public SplashDownloadDialog(Context context) {
		super(context,R.style.MyDialog);
		this.context = context;
	}
	TextView tvProgress;
	ProgressBar pb;
	/**
	 * Writes 40 as "40%" and moves the bar to 40; the views are only looked up in onCreate, so
	 * call this after the dialog is shown.
	 */
	public void setProgress(int progress){
		tvProgress.setText(progress+"%");
		pb.setProgress(progress);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash_download_dialog);
		
		tvProgress=(TextView) findViewById(R.id.tvProgress);
		pb=(ProgressBar) findViewById(R.id.pb);
	}
}
