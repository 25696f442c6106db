/*
 * Runs the phone-verification step of sign-up: the user enters a phone number, asks for an SMS
 * code, then submits the code together with agreement consent. The get-code button sends a signed
 * request and starts a countdown on the button. The verify button posts phone and code, and
 * handlerCheckCode routes the result. On success it goes on to DzRegisterActivity; on failure it
 * goes to LoginNewActivity. The shared fields userPhone and codeString are written by the click
 * listeners and read later by the response handler.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.UrlFragmentActivity;
import dy.util.BootrapCount;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class DzCheckPhoneCodeActivity extends BaseActivity {

	private BootstrapButton btnGetCode, btnVerify;
	/**
	 * Starts true to match the checkbox, which init checks before its listener is attached, so the
	 * listener never runs for that first state.
	 */
	private boolean isSelect = true;
	private TextView tvAgreement;
	private String userPhone;
	private ImageView ivBack;
	private BootrapCount myCount;
	private String codeString;
	private CheckBox cbSelection;
	private EditText etUserPhone, etCode;
	private ClickableSpan clickSpan1;
	private ClickableSpan clickSpan2;
	private TextView tvTop;

	/**
	 * Receives the send-code response; msg.obj is cast to CheckCodeResp, and success == 1 means
	 * the SMS was sent, while any other value shows the server's error text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp codeResp = (CheckCodeResp) msg.obj;
			if (codeResp.success == 1) {
				MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
						"验证码已发送，请等待");
			} else {
				MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
						codeResp.error);

			}

		}
	};
	/**
	 * Receives the verify response. On success it saves the code and phone under "checkcode" and
	 * "phone" for the next screen, then leaves this one. On failure it opens the login screen with
	 * the typed phone and an "isRegister" marker, then finishes this screen.
	 */
	private Handler handlerCheckCode = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp codeResp = (CheckCodeResp) msg.obj;
			if (codeResp.success == 1) {
				MentionUtil.showToast(DzCheckPhoneCodeActivity.this, "验证成功");
				SharedPreferenceUtil.putInfoString(
						DzCheckPhoneCodeActivity.this, "checkcode",
						codeString);
				SharedPreferenceUtil.putInfoString(
						DzCheckPhoneCodeActivity.this, "phone", userPhone);
				openActivity(DzRegisterActivity.class);
				finish();

			} else {
				Intent intent = new Intent(DzCheckPhoneCodeActivity.this,
						LoginNewActivity.class);
				intent.putExtra("user_phone", etUserPhone.getText()
						.toString());
				intent.putExtra("register_new_activity", "isRegister");
				startActivity(intent);
				finish();
				// The toast is shown after finish() and startActivity, so it appears over the
				// screen that opens next.
				MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
						codeResp.error);

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with ScreenManager; onBackPressed removes it again.
		ScreenManager.getScreenManager().pushActivity(this);

	}

	@Override
	public void init() {

		etUserPhone = (EditText) findViewById(R.id.etUserPhone);
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);
		cbSelection = (CheckBox) findViewById(R.id.cbSelection);
		// Character positions: 0–11 is the lead-in, 11–15 the user-agreement name, 15–16 the
		// joining word, 16–20 the privacy-policy name; the final full stop at 20 gets no span.
		String message = "勾选即表示同意蓝岸网络用户协议和隐私政策。";
		SpannableString sp = new SpannableString(message);
		clickSpan1 = new NoLineClickSpan1("");
		clickSpan2 = new NoLineClickSpan2("");
		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.section_title_font_color)), 0, 11,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.section_title_font_color)), 15, 16,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.button_default_color)), 11, 15,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.button_default_color)), 16, 20,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The clickable spans cover the same ranges as the button-coloured text, so only the two
		// document names react to taps.
		sp.setSpan(clickSpan1, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(clickSpan2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAgreement.setText(sp);
		// LinkMovementMethod is required for ClickableSpan taps to be delivered; without it the
		// spans only change colour.
		tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		etCode = (EditText) findViewById(R.id.etCode);
		btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("注册");
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Spaces are stripped inside the number as well as at the ends, e.g. "138 0013
				// 8000" becomes "13800138000", before the empty check and the request.
				userPhone = etUserPhone.getText().toString().trim()
						.replaceAll(" ", "");
				if (TextUtils.isEmpty(userPhone)) {
					MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
							"手机号不能为空");
					return;
				}
				// Checks run in order: phone, then agreement, then code. The phone is saved to
				// preferences only after all three pass.
				if (!isSelect) {
					MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
							"您是否同意蓝岸网络用户协议和隐私政策");

				} else {
					codeString = etCode.getText().toString().trim();
					if (TextUtils.isEmpty(codeString)) {
						MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
								"验证码不能为空");
						return;
					}
					SharedPreferenceUtil.putInfoString(
							DzCheckPhoneCodeActivity.this, "user_phone",
							userPhone);
					map.put("mobile", userPhone);
					map.put("mCode", codeString);
					CommonController
							.getInstance()
							.postNoToken(
									"https://api.recruit.example/FastRecruit/registerV3",
									map, DzCheckPhoneCodeActivity.this,
									handlerCheckCode, CheckCodeResp.class);

				}
			}
		});
		cbSelection.setChecked(true);
		cbSelection
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The checkbox drawable is swapped by hand on each change, and isSelect
						// mirrors the checked state for the verify check.
						if (!isChecked) {
							cbSelection.setButtonDrawable(R.drawable.radio_button);
							isSelect = false;
						} else {
							cbSelection
									.setButtonDrawable(R.drawable.radio_button_press);
							isSelect = true;
						}
					}
				});
		btnGetCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userPhone = etUserPhone.getText().toString().trim()
						.replaceAll(" ", "");
				if (TextUtils.isEmpty(userPhone)) {
					MentionUtil.showToast(DzCheckPhoneCodeActivity.this,
							"手机号不能为空");
					return;
				}
				getCode();
				etCode.requestFocus();
			}
		});
		// Deleting digits from the phone number resets the countdown button
		etUserPhone.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Runs for any event carrying the delete key code, so a press and its release both
				// reset. Any running countdown is cancelled so a new code can be requested for the
				// edited number.
				if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					if (myCount != null) {
						myCount.cancel();
					}
					btnGetCode.setEnabled(true);
					btnGetCode.setText("获取验证码");
					btnGetCode.setTextColor(getResources().getColor(
							R.color.white));
				}
				// Returning false lets the EditText still handle the delete itself.
				return false;
			}
		});
		Utility.bankCardNumAddSpace(etUserPhone, btnGetCode,
				DzCheckPhoneCodeActivity.this, 11, 3, 8, 14);
		Utility.bankCardNumAddSpace(etCode, btnVerify,
				DzCheckPhoneCodeActivity.this, 6, 8, 10, 14);

	}

	private void getCode() {
		// Countdown of 60 000 ms in 1 000 ms steps on the get-code button. It starts before the
		// request is sent, whatever the server later answers.
		myCount = new BootrapCount(this, 60 * 1000, 1000, btnGetCode);
		myCount.start();
		// One timestamp value feeds both the hash and the "timestamp" field, so the server can
		// recompute the token from the fields it receives.
		String timestamp = System.currentTimeMillis() + "";
		String device_id = Utility.getDeviceId(DzCheckPhoneCodeActivity.this);
		// Request token: MD5 of phone, timestamp, device id and a fixed suffix
		String openudid = MD5.getMD5((userPhone + timestamp + device_id + "msg"));
		map.put("mobile", userPhone);
		// The MD5 hash is sent as msg_token, while the raw device id is the value sent under
		// "openudid".
		map.put("msg_token", openudid);
		map.put("timestamp", timestamp);
		map.put("openudid", device_id);
		CommonController.getInstance().postNoToken(
				"https://api.recruit.example/Message/send_msg", map,
				this, handler, CheckCodeResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_register_new);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the back-key path removes this screen from ScreenManager.
		ScreenManager.getScreenManager().popActivity(this);
	}

	private class NoLineClickSpan2 extends ClickableSpan {
	
		String text;
	
		public NoLineClickSpan2(String text) {
	
			this.text = text;
	
		}
	
		@Override
	
		public void updateDrawState(TextPaint ds) {
	
			// Disables the underline that ClickableSpan draws by default; the colour comes from
			// the ForegroundColorSpan set in init.
			ds.setUnderlineText(false);
	
		}
	
		@Override
	
		public void onClick(View widget) {
	
	
			// Opens the privacy-policy page in UrlFragmentActivity, passing its title and address
			// as extras.
			Intent intent = new Intent(DzCheckPhoneCodeActivity.this,
					UrlFragmentActivity.class);
			intent.putExtra("title", "隐私政策");
			intent.putExtra("url_string",
					"http://www.recruit.example/Index/privacyPolicy");
			startActivity(intent);
		}
	
	}

	private class NoLineClickSpan1 extends ClickableSpan {

		String text;

		public NoLineClickSpan1(String text) {

			this.text = text;

		}

		@Override
		public void updateDrawState(TextPaint ds) {

			ds.setUnderlineText(false);

		}

		@Override
		public void onClick(View widget) {


			// Opens the user-agreement page in UrlFragmentActivity, with the same extras as the
			// privacy-policy span.
			Intent intent = new Intent(DzCheckPhoneCodeActivity.this,
					UrlFragmentActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("url_string",
					"http://www.recruit.example/Index/userAgreement");
			startActivity(intent);
		}

	}
}
