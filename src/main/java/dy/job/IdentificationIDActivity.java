/*
 * Collects a name and an ID card number, checks that neither is blank, and posts them to the
 * identity-check service. handler shows the outcome. On success it shows a toast, sets result code
 * 21 and closes the screen. On failure it shows the server's error as a toast and leaves the form
 * open for another attempt.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.MentionUtil;

public class IdentificationIDActivity extends BaseActivity{
	private TextView tvTop;
	private EditText etIDCardName;
	private EditText etIDCardNumber;
	private BootstrapButton btnConfirm;
	private ImageView ivBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void init() {	
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("身份验证");
		etIDCardName = (EditText)findViewById(R.id.etIDCardName);
		etIDCardNumber = (EditText)findViewById(R.id.etIDCardNumber);
		btnConfirm = (BootstrapButton)findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the button already carries the label tested here, a click only closes the
				// screen and submits nothing.
				if(btnConfirm.getText().equals("返回")){
					finish();
				}else{
					// Both fields are trimmed, so input made only of spaces counts as empty.
					String idCardNumber = etIDCardNumber.getText().toString().trim();
					String idCardName = etIDCardName.getText().toString().trim();

					// The number is checked before the name. The first blank field gets focus, and
					// no request is sent.
					if (TextUtils.isEmpty(idCardNumber)) {
						MentionUtil.showToast(IdentificationIDActivity.this, "请输入身份证号码");
						etIDCardNumber.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(idCardName)) {
						MentionUtil.showToast(IdentificationIDActivity.this, "请输入卡号");
						etIDCardName.requestFocus();
						return;
					}
					// The values go into the shared map as id_card and true_name before the post.
					map.put("id_card", idCardNumber);
					map.put("true_name", idCardName);
					CommonController.getInstance().post("https://api.jobs.example/User/checkIdentification", map,
							IdentificationIDActivity.this, handler, BaseBean.class);
				}
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.identification_id_fragment);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			BaseBean resp = (BaseBean) msg.obj;

			if (resp.success == 1) {
					MentionUtil.showToast(IdentificationIDActivity.this, "提交成功");
					// Result code 21 tells the caller the check succeeded. No data is attached to
					// the result.
					setResult(21);
					finish();
			}else{
				MentionUtil.showToast(IdentificationIDActivity.this, resp.error);
			}
		}
	};
}
