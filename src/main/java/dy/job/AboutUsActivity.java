package dy.job;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.AboutUsResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.SharedPreferenceUtil;

import java.util.Calendar;

public class AboutUsActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop, tvVersion;
	/**
	 * Static, so the last response is shared by every instance and outlives a recreated activity;
	 * only the handler writes it.
	 */
	private static AboutUsResp result;
	private String url, title;

	/**
	 * Created with no Looper, so it binds to the thread that constructs the activity and
	 * handleMessage runs there; msg.obj must be an AboutUsResp, otherwise the cast throws
	 * ClassCastException.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			result = (AboutUsResp) msg.obj;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// map is not declared in this class, so it comes from BaseActivity; AboutUsResp.class
		// tells the controller what type to deliver to the handler.
		CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getAboutUsList", map, this,
				handler, AboutUsResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.about_us_activity);
	}

	@Override
	public void init() {
		String versionName = Common.getVersionName(this);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		// Adds a "v" prefix, so "1.2.0" is shown as "v1.2.0".
		tvVersion.setText("v" + versionName);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("关于示例");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Final so the dial listener below can capture it; an empty or missing value hides the
		// whole phone row.
		final String mobile = SharedPreferenceUtil.getInfoString(this, "xm_mobile");
		View ll_phone = findViewById(R.id.ll_phone);
		if (TextUtils.isEmpty(mobile)) {
			ll_phone.setVisibility(View.GONE);
		} else {
			ll_phone.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvTel)).setText("" + mobile);
		}
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		((TextView) findViewById(R.id.tv_cr)).setText("©" + year + "\u00a0示例");
		findViewById(R.id.tvTel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hyphens are stripped first, so "010-1234" becomes "tel:0101234"; ACTION_DIAL
				// only opens the dialer with the number filled in and does not place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile.replace("-", "")));
				startActivity(intent);

			}
		});
		findViewById(R.id.rlSimpleDes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Header text goes under the "title" extra and the page address under
				// "url_string"; each row below repeats this pattern with its own pair.
				Intent intent = new Intent(AboutUsActivity.this, UrlFragmentActivity.class);
				intent.putExtra("title", "简介");
				intent.putExtra("url_string", "http://www.site.example/Jp/introduction.html");
				startActivity(intent);
			}
		});
		findViewById(R.id.rlHelp).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutUsActivity.this, UrlFragmentActivity.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("url_string", "http://www.site.example/Jp/cp_userAgreement.html");
				startActivity(intent);
			}
		});
		findViewById(R.id.rlAboutUs).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutUsActivity.this, UrlFragmentActivity.class);
				intent.putExtra("title", "隐私协议");
				intent.putExtra("url_string", "http://www.site.example/Jp/cp_privacyPolicy.html");
				startActivity(intent);
			}
		});
		// In these lambdas this refers to the activity, the same as AboutUsActivity.this in the
		// anonymous classes above.
		findViewById(R.id.rlZengzhi).setOnClickListener(v -> {
			Intent intent = new Intent(this, UrlFragmentActivity.class);
			intent.putExtra("title", "增值服务协议");
			intent.putExtra("url_string", "http://www.site.example/Jp/cp_increaseAgreement.html");
			startActivity(intent);
		});
		findViewById(R.id.rlSdk).setOnClickListener(v -> {
			Intent intent = new Intent(this, UrlFragmentActivity.class);
			intent.putExtra("title", "第三方SDK服务商目录");
			intent.putExtra("url_string", "http://www.site.example/Jp/catalogue.html");
			startActivity(intent);
		});
		findViewById(R.id.rlChange).setOnClickListener(v -> {
			Intent intent = new Intent(this, UrlFragmentActivity.class);
			intent.putExtra("title", "主体变更公告");
			intent.putExtra("url_string", " http://www.site.example/Jp/jp_notice");
			startActivity(intent);
		});
	}
}
