/*
 * Shows the certification-in-progress screen with a fixed title and a back icon that just
 * finishes. It fills the merchant name, start time and end time text views from the "title",
 * "expire_time" and "last_time" intent extras, and each one only when it is non-empty, so
 * otherwise the layout's own text stays. CertificateActivity opens it with only
 * "is_certificate_done", so on that route all three views keep their layout text.
 */
package dy.dz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

/**
 * 企业认证中页面
 */
public class CertificatingActivity extends BaseActivity {

	private TextView tvMerchantName;
	private TextView tvStartTime;
	private TextView tvEndTime;

	private TextView tvTop;
	private ImageView ivBack;

	/**
	 * Intent extras read in init; any of them may be null.
	 */
	private String expire_time, title, last_time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_certificating);
	}
	
	@Override
	public void init() {
		expire_time = getIntent().getStringExtra("expire_time");
		title = getIntent().getStringExtra("title");
		last_time = getIntent().getStringExtra("last_time");

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("企业认证");
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);

		// expire_time is shown in tvStartTime and last_time in tvEndTime.
		if(!TextUtils.isEmpty(expire_time))
			tvStartTime.setText(expire_time);
		if(!TextUtils.isEmpty(title))
			tvMerchantName.setText(title);
		if(!TextUtils.isEmpty(last_time))
			tvEndTime.setText(last_time);
	}

}
