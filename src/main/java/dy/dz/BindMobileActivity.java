/*
 * Binds a phone number to an account described by the launching intent (type, appkey, token, name,
 * gender, icon), then logs the user in. The user enters a phone and requests an SMS code through
 * getCode, whose reply goes to handler. Thirty seconds after each request, a timer reveals a
 * prompt that offers a voice-code dialog. Submitting posts the phone, the code and the intent
 * data, and handlerCheckCode then either marks the session logged in and opens the main screen or
 * shows the server error. The activity registers itself with ScreenManager on creation and removes
 * itself on back press.
 */
package dy.dz;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.MainActivity;
import dy.util.BootrapCount;
import dy.util.Common;
import dy.util.LoadingViewManager;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.SplashMyDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 * 
 */
public class BindMobileActivity extends BaseActivity {

	private ImageView ivBack, ivDian;
	private TextView tvRegister, tvName, tvNotReceiver, tvTop;
	private BootstrapButton btnGetCode, btnVerify;
	private EditText etUserPhone, etCode;
	private String userPhone;
	private String phone;
	private SplashMyDialog myDialogNew;


	private String password, codeString;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int rounddp = 14;
		float roundPx = Common.dip2px(this, rounddp);
		// Avatar display options: the default logo is shown while loading, for an empty URI and on
		// failure, and the image is drawn with corners rounded by 14 dp converted to pixels for
		// this screen.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer((int) roundPx)).build();
		ScreenManager.getScreenManager().pushActivity(this);
		// Shows the name and avatar passed in the intent extras user_name and icon.
		tvName.setText(getIntent().getStringExtra("user_name"));
		imageLoader.displayImage(getIntent().getStringExtra("icon"),ivDian,options);
	}

	@Override
	public void init() {
		// A phone passed in the intent pre-fills the field and enables the get-code button at
		// once, so a code can be requested without typing.
		phone = getIntent().getStringExtra("phone");
		etCode = (EditText) findViewById(R.id.etCode);
		btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
		etUserPhone = (EditText) findViewById(R.id.etUserPhone);
		if (phone != null) {
			etUserPhone.setText(phone);
			btnGetCode.setBootstrapType("default");
			btnGetCode.setEnabled(true);
		}

		tvRegister = (TextView) findViewById(R.id.tvRegister);
		tvName = (TextView) findViewById(R.id.tvName);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivDian = (ImageView) findViewById(R.id.ivDian);
		btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
		tvNotReceiver = (TextView) findViewById(R.id.tvNotReceiver);
		// INVISIBLE rather than GONE keeps the prompt's layout space reserved until
		// showReceiverhandler reveals it.
		tvNotReceiver.setVisibility(View.INVISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("绑定手机号");

		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Spaces are stripped so that a display form such as "138 0000 0000" is sent as
				// "13800000000".
				userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
				if (TextUtils.isEmpty(userPhone)) {
					MentionUtil.showToast(BindMobileActivity.this, "手机号不能为空");
					return;
				}
				codeString = etCode.getText().toString().trim();
				if (TextUtils.isEmpty(codeString)) {
					MentionUtil.showToast(BindMobileActivity.this, "验证码不能为空");
					if(!userPhone.startsWith("888")) {
						return;
					}
				}

				// 存储号码进入缓存
				SharedPreferenceUtil.putInfoString(BindMobileActivity.this, "phone", userPhone);

				// The binding request carries the entered phone and code, plus the platform
				// credentials and profile fields taken unchanged from the launching intent. The
				// reply is parsed as CheckCodeResp and delivered to handlerCheckCode.
				map.put("mobile", userPhone);
				map.put("mCode", codeString);
				map.put("type", getIntent().getStringExtra("type"));//设置平台类型
				map.put("appkey",getIntent().getStringExtra("appkey"));
				map.put("token",getIntent().getStringExtra("token"));
				map.put("gender", getIntent().getStringExtra("user_gender"));
				map.put("username",getIntent().getStringExtra("user_name"));
				map.put("icon",getIntent().getStringExtra("icon"));//绑定的头像

				CommonController.getInstance().post("https://xm-php.jobsite.example/company/BindingMobile", map, BindMobileActivity.this, handlerCheckCode, CheckCodeResp.class);
			}
		});

		tvRegister.setText(Html.fromHtml(changeColor("已有账号，请", "登录")));
		tvRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login link passes the current field text to the code-login screen only
				// trimmed, so inner spaces are kept.
				Intent intent = new Intent(BindMobileActivity.this, DzCheckCodeLoginActivity.class);
				intent.putExtra("phone", etUserPhone.getText().toString().trim());
				startActivity(intent);
			}
		});
		btnGetCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
				if (TextUtils.isEmpty(userPhone)) {
					MentionUtil.showToast(BindMobileActivity.this, "手机号不能为空");
					return;
				}
				// getCode reads userPhone, so the field must be assigned above before this call.
				getCode();

				etCode.requestFocus();

				// The TimerTask runs on the timer's own thread, so it only posts a message, and
				// showReceiverhandler, created with the activity on the main thread, changes the
				// view. Each click makes a new Timer, so two taps schedule two reveals.
				Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {

					@Override
					public void run() {
						showReceiverhandler.sendEmptyMessage(0);

					}
				};

				// 1000 * 30 = 30000 ms, so the voice-code prompt appears 30 seconds after the
				// request.
				timer.schedule(timerTask, 1000 * 30);

			}
		});
		tvNotReceiver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		Utility.bankCardNumAddSpace(etUserPhone, btnGetCode, this, 11, 3, 8, 14);
		Utility.bankCardNumAddSpace(etCode, btnVerify, this, 4, 8, 10, 14);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_bind_mobile);
	}

	// 绑定手机号的回调
	private Handler handlerCheckCode = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp resp = (CheckCodeResp) msg.obj;
			// On success the login state is written before MainActivity opens: is_login and
			// is_need_login_rcloud are set to true, and phone is stored again from the field with
			// spaces removed.
			if (resp.success == 1) {
				LoadingViewManager.getProgressDialog(BindMobileActivity.this);

				// Asks ScreenManager to pop its tracked activities except DzCheckCodeLoginActivity
				// before the main screen opens.
				ScreenManager.getScreenManager().popAllActivityExceptOne(DzCheckCodeLoginActivity.class);
				SharedPreferenceUtil.putInfoBoolean(BindMobileActivity.this, "is_login", true);//登录状态设置
				SharedPreferenceUtil.putInfoBoolean(BindMobileActivity.this, "is_need_login_rcloud", true);//是否需要登录融云
				SharedPreferenceUtil.putInfoString(BindMobileActivity.this, "phone",etUserPhone.getText().toString().trim().replaceAll(" ", ""));
				openActivity(MainActivity.class);
			} else {
				// An empty or null error shows nothing here, unlike the send-code handler, which
				// passes resp.error to the toast unchecked.
				if (!TextUtils.isEmpty(resp.error)) {
					MentionUtil.showToast(BindMobileActivity.this, resp.error);
				}
			}
		}

		;
	};

	/**
	 * 获取验证码
	 */
	private void getCode() {

		// The countdown on btnGetCode starts before the request is sent, so it runs whatever the
		// reply is.
		new BootrapCount(BindMobileActivity.this, 60000, 1000, btnGetCode).start();

		String timestamp = "" + System.currentTimeMillis();

		String openUdId = Utility.getDeviceId(this);
		// The msg_token is the MD5 of phone, millisecond timestamp, device id and the literal
		// "msg", joined in that order. For phone 13800000000, timestamp T and id D, the hashed
		// text is "13800000000" + T + D + "msg". T and D are also sent as their own fields.
		String token = MD5.getMD5(userPhone + timestamp + openUdId + "msg");

		map.put("mobile", userPhone);
		map.put("msg_token", token);
		map.put("timestamp", timestamp);
		map.put("openudid", openUdId);
		map.put("code_type", "register");

		CommonController.getInstance().post("https://xm-php.jobsite.example/Message/send_msg", map, BindMobileActivity.this, handler, CheckCodeResp.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp resp = (CheckCodeResp) msg.obj;
			// Any reply other than success 1 shows the server's error text as a toast.
			if (resp.success == 1) {
				MentionUtil.showToast(BindMobileActivity.this, "验证码已发送，请等待");
			} else {
				MentionUtil.showToast(BindMobileActivity.this, resp.error);
			}
		}
	};

	/**
	 * 获取语音验证码
	 */
	private void getVoiceCode() {

	}

	private Handler voiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp resp = (CheckCodeResp) msg.obj;
			if (resp.success == 1) {
				// Mirrors handler, but the success toast asks the user to answer an incoming voice
				// call.
				MentionUtil.showToast(BindMobileActivity.this, "请注意接听来电语音");
			} else {
				MentionUtil.showToast(BindMobileActivity.this, resp.error);
			}
		}
	};

	/**
	 * Runs on the main thread, so the timer task can reveal tvNotReceiver through it. The message
	 * content is ignored.
	 */
	private Handler showReceiverhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tvNotReceiver.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 显示语音验证码提示
	 */
	private void showDialog() {
		// Both buttons dismiss the dialog, and only the first also calls getVoiceCode.
		myDialogNew = new SplashMyDialog(this, "获取语音验证码", "验证码将以电话形式通知您，请注意查收", new OnClickListener() {

			@Override
			public void onClick(View v) {
				getVoiceCode();
				myDialogNew.dismiss();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialogNew.dismiss();
			}
		});

		myDialogNew.setCancelable(true);

		// Back dismisses the dialog explicitly. Returning false leaves the key event unconsumed,
		// so the dialog's own handling still runs.
		myDialogNew.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					myDialogNew.dismiss();
				}
				return false;
			}
		});

		myDialogNew.show();
	}

	@Override
	public void onBackPressed() {
		// Removes this activity from ScreenManager's tracking, pairing the push in onCreate.
		super.onBackPressed();
		ScreenManager.getScreenManager().popActivity(this);
	}

	/**
	 * Builds HTML for Html.fromHtml: content in grey #a9a9a9 followed by changeCon in blue
	 * #3696e3, so the login link reads as the prompt text and then a blue 登录.
	 */
	private String changeColor(String content, String changeCon) {
		return "<font color=\"#a9a9a9\">" + content + "</font>" + "<font color=\"#3696e3\">" + changeCon;
	}
}
