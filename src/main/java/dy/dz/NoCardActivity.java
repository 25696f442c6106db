/*
 * Shows a screen titled "提现" with a back arrow that closes it and an add button that opens
 * AddCardActivity.
 */
package dy.dz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

public class NoCardActivity extends BaseActivity {

	private BootstrapButton btnAdd;
	private ImageView ivBack;
	private TextView tvTop;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_no_card);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("提现");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnAdd = (BootstrapButton) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NoCardActivity.this, AddCardActivity.class);
				startActivity(intent);
				// Finishes after starting AddCardActivity, so going back from that screen does not
				// return here.
				finish();
			}
		});
	}

}
