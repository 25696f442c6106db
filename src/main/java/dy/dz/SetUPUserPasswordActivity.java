/*
 * Lets a user set a new password for a phone number after proving ownership with a verification
 * code. In init, the get-code button checks that the phone and password fields are filled, then
 * getCode starts a button countdown and posts an SMS request signed with an MD5 token. It also
 * arms a 30-second Timer whose tick reaches the UI thread through showReceiverhandler and reveals
 * the "not received" link; tapping that link opens a dialog that can request a voice code instead.
 * The verify button posts phone, password, code and the stored "did" to the SetPassword endpoint.
 * Server replies arrive as CheckCodeResp objects in msg.obj of the handler passed with each post.
 */
package dy.dz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.util.BootrapCount;
import dy.util.Common;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.SplashMyDialog;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields userPhone and userPassword are written by whichever button was tapped last, and getCode
 * and getVoiceCode read them from there. So getVoiceCode sends the phone read at the last get-code
 * or verify tap, not the field's current text.
 */
public class SetUPUserPasswordActivity extends BaseActivity {
	private ImageView ivBack;
	private EditText etUserPassword;
	private TextView tvTop;
	private EditText etUserPhone;
	private BootstrapButton btnGetCode;
	private TextView tvVerify;
	private EditText etCode;
	private TextView tvNotReceiver;
	private SplashMyDialog myDialogNew;
	private String codeString;
	private boolean progressShow;

	private String userPhone;
	private String userPassword;
	private String DzCheckCodeLoginActivity;
	/**
	 * Holds whatever getLocalIpAddress returned in onCreate, which is null in the code shown.
	 * getVoiceCode sends it as "ip".
	 */
	private String ipString;
	/**
	 * At most one pending reveal timer is kept. A new get-code tap cancels the old one first, and
	 * onDestroy cancels it too.
	 */
	private Timer receiverTimer;



	/**
	 * Result of the SMS send in getCode. The no-argument Handler binds to the looper of the thread
	 * that builds the activity, so the toasts run on the UI thread. A response with success == 1
	 * gives the fixed "code sent, please wait" toast; any other value shows the server's error
	 * text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			final CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
			if (checkCodeResp.success == 1) {
				MentionUtil.showToast(SetUPUserPasswordActivity.this, "验证码已发送，请等待");
			} else {
				MentionUtil.showToast(SetUPUserPasswordActivity.this, checkCodeResp.error);
			}
		}
	};


	/**
	 * 电话验证码
	 */
	private Handler voiceHandler = new Handler() {
		// Same pattern as handler, but for the voice-call request from getVoiceCode. When success
		// == 1 it tells the user to answer the incoming call.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
			if (checkCodeResp.success == 1) {
				MentionUtil.showToast(SetUPUserPasswordActivity.this, "请注意接听来电语音");
			} else {
				MentionUtil.showToast(SetUPUserPasswordActivity.this,
						checkCodeResp.error);
			}

		}

	};



	/**
	 * The Timer from the get-code click fires on a background thread, and views may only be
	 * changed on the UI thread. So the tick sends an empty message here, and the view change
	 * happens in this handler. The message content is ignored.
	 */
	private Handler showReceiverhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			tvNotReceiver.setVisibility(View.VISIBLE);
		}
	};


	
	private Handler handlerCheckCode = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			final CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
			// 登录了
			if (SharedPreferenceUtil.getInfoBoolean(SetUPUserPasswordActivity.this, "is_login", false)) {

				if (checkCodeResp.success == 1) {
					if (!TextUtils.isEmpty(checkCodeResp.message)) {
						Toast.makeText(SetUPUserPasswordActivity.this,
								checkCodeResp.message, Toast.LENGTH_SHORT).show();
					}
					finish();

				} else {
					if (!TextUtils.isEmpty(checkCodeResp.error)) {
						Toast.makeText(SetUPUserPasswordActivity.this,
								checkCodeResp.error, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				if (checkCodeResp.success == 1) {
					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "phone",
							etUserPhone.getText().toString().trim());

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_password",
							etUserPassword.getText().toString().trim());

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "dz_uid",
							checkCodeResp.dz.uid);
					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_name",
							checkCodeResp.dz.title);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "rcloud_token",
							checkCodeResp.dz.token);
					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "companyid",
							checkCodeResp.dz.companyId);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "checkcode", "9");

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "uid",
							checkCodeResp.dy.uid);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "userId",
							checkCodeResp.dy.userId);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_name",
							checkCodeResp.dy.userInfo.true_name);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_gender",
							checkCodeResp.dy.userInfo.gender);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_logo",
							checkCodeResp.dy.userInfo.logo);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_birthday",
							checkCodeResp.dy.userInfo.birthday);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_age",
							checkCodeResp.dy.userInfo.age);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "phone",
							etUserPhone.getText().toString().trim());


					if (SharedPreferenceUtil.getInfoBoolean(
							SetUPUserPasswordActivity.this, "is_dz", true)) {
						if (TextUtils.equals(checkCodeResp.dz.is_complete, "1")) {
							SharedPreferenceUtil.putInfoBoolean(
									SetUPUserPasswordActivity.this, "is_login",
									true);
							Common.loginHX(SetUPUserPasswordActivity.this);
							Intent intent=new Intent(SetUPUserPasswordActivity.this,DzMainActivity.class);
							startActivity(intent);
							ScreenManager.getScreenManager().pushActivity(SetUPUserPasswordActivity.this);
						} else {
							// 去完善商户
							Intent intent = new Intent(
									SetUPUserPasswordActivity.this,
									CompanyCompleteInfoActivity.class);
							intent.putExtra("from", "login");
							startActivity(intent);
						}
					} else {
						SharedPreferenceUtil.putInfoBoolean(
								SetUPUserPasswordActivity.this, "is_login",
								true);
						Common.loginHX(SetUPUserPasswordActivity.this);
						Intent intent=new Intent(SetUPUserPasswordActivity.this,DzMainActivity.class);
						startActivity(intent);
						ScreenManager.getScreenManager().pushActivity(SetUPUserPasswordActivity.this);
					}

				} else if (checkCodeResp.success == 3) {// 需要注册

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "phone",
							etUserPhone.getText().toString().trim());

					if (!TextUtils.isEmpty(checkCodeResp.error)) {
						MentionUtil.showToast(SetUPUserPasswordActivity.this,checkCodeResp.error);
					}

					openActivity(DzRegisterActivityNew.class);
				} else if (checkCodeResp.success == 5) {// 需要空注册，完善商户

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "phone",
							etUserPhone.getText().toString().trim());

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_password",
							etUserPassword.getText().toString().trim());

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "dz_uid",
							checkCodeResp.dz.uid);
					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_name",
							checkCodeResp.dz.title);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "rcloud_token",
							checkCodeResp.dz.token);
					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "companyid",
							checkCodeResp.dz.companyId);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "checkcode", "9");

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "uid",
							checkCodeResp.dy.uid);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "userId",
							checkCodeResp.dy.userId);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_name",
							checkCodeResp.dy.userInfo.true_name);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_gender",
							checkCodeResp.dy.userInfo.gender);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_logo",
							checkCodeResp.dy.userInfo.logo);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_birthday",
							checkCodeResp.dy.userInfo.birthday);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "user_age",
							checkCodeResp.dy.userInfo.age);

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "phone",
							etUserPhone.getText().toString().trim());

					SharedPreferenceUtil.putInfoString(
							SetUPUserPasswordActivity.this, "rcloud_token",
							checkCodeResp.dy.token);

					Intent intent = new Intent(SetUPUserPasswordActivity.this,
							CompanyCompleteInfoActivity.class);
					intent.putExtra("from", "login");
					intent.putExtra("hasMerchant", checkCodeResp.dz.is_complete);
					intent.putExtra("phone", userPhone);
					intent.putExtra("user_password", userPassword);
					startActivity(intent);
				} else {
					if (!TextUtils.isEmpty(checkCodeResp.error)) {
						MentionUtil.showToast(SetUPUserPasswordActivity.this,checkCodeResp.error);
					}
				}
			}

		}

	};

	
	/**
	 * Result of the SetPassword post. The success toast text depends on the stored "is_login"
	 * flag, not on the "from" extra used for the title: "password changed" when logged in,
	 * "password recovered" otherwise. Then the activity finishes. On any other success value the
	 * error is shown and the screen stays open, so the user can correct the code and retry.
	 */
	private Handler changePasswordHandler = new Handler() {

		public void handleMessage(Message msg) {
			final CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
			
			if (checkCodeResp.success == 1) {
				if (SharedPreferenceUtil.getInfoBoolean(SetUPUserPasswordActivity.this, "is_login", false)) {
					Toast.makeText(SetUPUserPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SetUPUserPasswordActivity.this, "找回密码成功", Toast.LENGTH_SHORT).show();
				}
				
				finish();
			} else {
				Toast.makeText(SetUPUserPasswordActivity.this,
						checkCodeResp.error, Toast.LENGTH_SHORT).show();
			}
			

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared screen stack. onBackPressed pops it again.
		ScreenManager.getScreenManager().pushActivity(this);

		ipString = getLocalIpAddress();
	}

	@Override
	public void init() {
		// The "from" extra only picks the title. The exact string "DzCheckCodeLoginActivity" gives
		// the "recover password" title, and anything else, including a missing extra (null), gives
		// "change password".
		DzCheckCodeLoginActivity = getIntent().getStringExtra("from");
		etUserPassword = (EditText) findViewById(R.id.etUserPassword);
		tvTop = (TextView) findViewById(R.id.tvTop);
		if ("DzCheckCodeLoginActivity".equals(DzCheckCodeLoginActivity)) {
			tvTop.setText("找回密码");
		} else {
			tvTop.setText("修改密码");
		}
		
		etUserPhone = (EditText) findViewById(R.id.etUserPhone);
		btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
		tvVerify = (TextView) findViewById(R.id.tvVerify);
		tvNotReceiver = (TextView) findViewById(R.id.tvNotReceiver);
		// Hidden until 30 seconds after a get-code tap, so the voice-code option is offered only
		// after the SMS has had time to arrive.
		tvNotReceiver.setVisibility(View.INVISIBLE);
		etCode = (EditText) findViewById(R.id.etCode);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		
		tvVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 下一步
				userPhone = etUserPhone.getText().toString().trim()
						.replaceAll(" ", "");

				// The checks run in order phone, password, code, and each one stops at the first
				// empty field with its own toast. No request is sent unless all three are filled.
				if (TextUtils.isEmpty(userPhone)) {
					MentionUtil.showToast(SetUPUserPasswordActivity.this, "输入手机号");
					return;
				}
				
				userPassword = etUserPassword.getText().toString().trim()
						.replaceAll(" ", "");
				if (TextUtils.isEmpty(userPassword)) {
					MentionUtil.showToast(SetUPUserPasswordActivity.this,
							"输入密码");
					return;
				}

				codeString = etCode.getText().toString().trim();
				if (TextUtils.isEmpty(codeString)) {
					MentionUtil.showToast(SetUPUserPasswordActivity.this,
							"输入验证码");
					return;
				}

				// The device id "did" is read from shared preferences, whatever was stored under
				// that key, and sent with the request.
				String did = SharedPreferenceUtil.getInfoString(
						SetUPUserPasswordActivity.this, "did");

				// The key/value pairs are put into map before posting; because put replaces
				// values, repeated taps overwrite the same four keys.
				map.put("mobile", userPhone);
				map.put("password", userPassword);
				map.put("mCode", codeString);
				map.put("did", did);
				CommonController.getInstance().post("https://api.recruit.example/FastRecruit/SetPassword",
						map, SetUPUserPasswordActivity.this,
						changePasswordHandler, CheckCodeResp.class);
			}
		});
		btnGetCode.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						userPhone = etUserPhone.getText().toString().trim()
								.replaceAll(" ", "");

						if (TextUtils.isEmpty(userPhone)) {
							MentionUtil.showToast(SetUPUserPasswordActivity.this,
									"输入手机号");
							return;
						}

						// The password is also required before a code is requested, even though
						// only the phone is sent by getCode. This keeps the user from requesting a
						// code and then finding the form incomplete.
						userPassword = etUserPassword.getText().toString().trim()
								.replaceAll(" ", "");
						if (TextUtils.isEmpty(userPassword)) {
							MentionUtil.showToast(SetUPUserPasswordActivity.this,
									"输入密码");
							return;
						}

						getCode();
						
						// Focus moves to the code field so the user can type the code as soon as
						// it arrives.
						etCode.requestFocus();

						// 给获取语音验证码设置可点击
						if (receiverTimer != null) {
							receiverTimer.cancel();
						}
						// java.util.Timer runs its task on its own background thread, hence the
						// hop through showReceiverhandler. Example: a tap at 0 s and another at 20
						// s cancel the first schedule, so the link appears at 50 s, not 30 s. Once
						// visible, it is never hidden again in this code.
						receiverTimer = new Timer();
						receiverTimer.schedule(new TimerTask() {
							public void run() {
								showReceiverhandler.sendEmptyMessage(0);
							}
						}, 30000);

					}
				});

		tvNotReceiver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();

			}
		});

		
		// Attaches the spacing formatter from Utility to the phone field, linked to btnGetCode,
		// and to the code field. The click handlers strip the spaces it may add.
		Utility.bankCardNumAddSpace(etUserPhone, btnGetCode, SetUPUserPasswordActivity.this, 11, 3, 8, 14);

		Utility.bankCardNumAddSpace(etCode, SetUPUserPasswordActivity.this, 4, 8, 10, 14);
		
	}
	
	private void showDialog() {
		// Two-button dialog: the first listener closes it and starts the voice-code request, and
		// the second only closes it. Nothing is sent unless the first button is tapped.
		myDialogNew = new SplashMyDialog(SetUPUserPasswordActivity.this,
				"获取语音验证码", "验证码将以电话形式通知您，请注意查收",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialogNew.dismiss();
						// 请求服务器
						getVoiceCode();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialogNew.dismiss();
					}
				});
		myDialogNew.setCancelable(true);

		myDialogNew.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				// Back closes the dialog explicitly. Returning false lets the key event also
				// continue through default dialog handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					myDialogNew.dismiss();
				}
				return false;
			}
		});
		
		myDialogNew.show();
		
	}

	
	private void getCode() {
		// The countdown on btnGetCode is created with 60000 ms and 1000 ms and started before the
		// request is posted. So it runs whether or not the send succeeds.
		BootrapCount bootrapCount = new BootrapCount(SetUPUserPasswordActivity.this, 60000L, 1000L, btnGetCode);
		bootrapCount.start();
		
		// Built fresh for each call, so fields from other requests never leak into the SMS
		// request. Insertion order is kept by LinkedHashMap.
		LinkedHashMap<String, String> map=new LinkedHashMap<String, String>();
		//随机数(13位当前时间戳)
		String randomStr = System.currentTimeMillis() + "";
		//设备号
		String strOpenUDid=Utility.getDeviceId(SetUPUserPasswordActivity.this);
		
		// The token is the MD5 of one concatenated string: phone, then the millisecond timestamp,
		// then the device id, then the literal "msg". Example: phone "12345678901" with timestamp
		// T and device id D hashes "12345678901" + T + D + "msg". The same T and D are also sent
		// as "timestamp" and "openudid", so the server can rebuild and compare the hash.
		String msg_token = MD5.getMD5(userPhone+randomStr+strOpenUDid+"msg");
		
		map.put("mobile", userPhone);
		map.put("msg_token", msg_token);
		map.put("timestamp", randomStr);
		map.put("openudid", strOpenUDid);
		// "password" marks the code as one for password setting, and getVoiceCode sends the same
		// value.
		map.put("code_type", "password");
		
		CommonController.getInstance().post("http://api.recruit.example/Message/send_msg", map, SetUPUserPasswordActivity.this, handler, CheckCodeResp.class);
	}
	
	private void getVoiceCode() {
			
		// Unlike getCode, this reuses map rather than a fresh one and carries no token. It sends
		// phone, ip and code type.
		map.put("mobile", userPhone);
		map.put("ip", ipString);
		map.put("code_type", "password");
		
		CommonController.getInstance().post("http://api.recruit.example/Message/voiceSms", map, SetUPUserPasswordActivity.this, voiceHandler, CheckCodeResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.setup_user_password_activity);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ScreenManager.getScreenManager().popActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending reveal and drops any message already queued, so showReceiverhandler
		// never touches tvNotReceiver after the activity is gone.
		if (receiverTimer != null) {
			receiverTimer.cancel();
		}
		showReceiverhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Returns null unconditionally, so ipString, and the "ip" value sent for voice codes, is null.
	 */
	public String getLocalIpAddress() {

		return null;

	}
}
