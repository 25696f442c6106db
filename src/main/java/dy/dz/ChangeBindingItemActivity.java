/*
 * Lets the user enter a new phone number, get a code sent to it, and submit the pair to replace
 * the account's bound number. The get-code button signs and posts a send-code request, and its
 * reply comes through handler. The verify button posts the number and code to the replace
 * endpoint, and its reply comes through handlerCheckCode. On success the new number is saved under
 * "user_phone" in shared preferences and MyAccountActivity opens. Unlike the check screen, the
 * number field here is editable, and init attaches Utility.bankCardNumAddSpace to both fields.
 */
package dy.dz;

import android.content.Intent;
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
import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.BootrapCount;
import dy.util.KeyBoardUtil;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class ChangeBindingItemActivity extends BaseActivity {

	private String Mobile;
	private ImageView ivBack;
	private TextView tvTop;

	private EditText etUserName;
	private EditText etCode;
	private BootstrapButton btnGetCode;
	private BootstrapButton btnVerify;
	private String userPhone;
	private String codeString;
	/**
	 * Holds the last error text shown for a failed replace, so a repeat of the same text is not
	 * toasted again.
	 */
	private String errorString="";
	/**
	 * Sent as the "state" extra to MyAccountActivity; nothing in this class assigns it, so that
	 * extra carries null.
	 */
	private String isChangeBinding;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.change_binding_item_activity);
	}

	@Override
	public void init() {
		// Read from the intent but never put into the number field, which starts empty for the new
		// number.
		Mobile = getIntent().getStringExtra("user_phone");
		etUserName = (EditText) findViewById(R.id.etUserName);
		btnGetCode= (BootstrapButton) findViewById(R.id.btnGetCode);
		btnVerify= (BootstrapButton) findViewById(R.id.btnVerify);
		etCode= (EditText) findViewById(R.id.etCode);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("更换手机号");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				KeyBoardUtil.hideKeyBoard(ChangeBindingItemActivity.this);
			}
		});
		btnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				verify();
			}
		});
		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Strips outer whitespace and every inner space, so " 139 1234 5678 " becomes
				// "13912345678", whatever spacing the field holds.
				userPhone = etUserName.getText().toString().trim().replaceAll(" ", "");
				if (TextUtils.isEmpty(userPhone)){
					MentionUtil.showToast(ChangeBindingItemActivity.this, "手机号不能为空");
					return;
				}
				// Clears any earlier code before the new request, and focus then moves to the code
				// field.
				etCode.setText("");
				getCode();
				etCode.requestFocus();
			}
		});
		Utility.bankCardNumAddSpace(etUserName, btnGetCode, this, 13, 3, 8, 14);
		Utility.bankCardNumAddSpace(etCode, etUserName, btnVerify, this, 6, 8, 10, 14);

	}

	/**
	 * Starts the countdown on btnGetCode before sending, independent of the reply. It then signs
	 * phone, time and device id, and postNoToken hands the parsed CheckCodeResp to handler.
	 */
	private void getCode() {
		BootrapCount bootrapCount = new BootrapCount(this, 60000L, 1000L, btnGetCode);
		bootrapCount.start();
		String time=System.currentTimeMillis() + "";
		String  openudid = Utility.getDeviceId(this);
		// Request token: MD5 of phone, timestamp, device id and "msg"
		String sign = MD5.getMD5(userPhone+time + openudid + "msg");
		map.put("mobile", userPhone);
		map.put("msg_token", sign);
		// The server gets the same time string that was hashed into msg_token, so time is computed
		// once and reused.
		map.put("timestamp",time);
		map.put("openudid", openudid);
		CommonController.getInstance().postNoToken("http://api.example/Message/send_msg", map,
				this, handler, CheckCodeResp.class);
	}

	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is expected to be the parsed CheckCodeResp. A success of 1 confirms the
			// send, and anything else shows the server's error text.
			CheckCodeResp mCodeResp= (CheckCodeResp) msg.obj;
			if (mCodeResp.success == 1){
				MentionUtil.showToast(ChangeBindingItemActivity.this, "验证码已发送，请等待");
			}else{
				MentionUtil.showToast(ChangeBindingItemActivity.this, mCodeResp.error);
			}
		};
	};
	/**
	 * Guarded by the same empty checks as the check screen, but it posts to the replace endpoint,
	 * so success here changes the bound number.
	 */
	private void verify() {
		userPhone = etUserName.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(userPhone)){
			MentionUtil.showToast(this, "手机号不能为空");
			return;
		}
		codeString = etCode.getText().toString().trim();
		if (TextUtils.isEmpty(codeString)){
			MentionUtil.showToast(this, "验证码不能为空");
			return;
		}
		// map is not cleared here, so keys put by getCode remain alongside mobile and mCode in
		// this post.
		map.put("mobile", userPhone);
		map.put("mCode", codeString);
		CommonController.getInstance().post("https://api.example/company/ReplaceMobile", map, this,
				handlerCheckCode, BaseBean.class);
	}
	private Handler handlerCheckCode=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean= (BaseBean) msg.obj;
			if (baseBean.success == 1){
				MentionUtil.showToast(ChangeBindingItemActivity.this, "验证成功");
				Intent intent=new Intent(ChangeBindingItemActivity.this,MyAccountActivity.class);
				// Stored before startActivity, using userPhone as normalised in verify rather than
				// the raw field text.
				SharedPreferenceUtil.putInfoString(ChangeBindingItemActivity.this, "user_phone",userPhone);
				intent.putExtra("state", isChangeBinding);
				startActivity(intent);
				// Finishes so Back from the account screen does not land on the replace form
				// again.
				finish();
			}else{
				// Show each distinct error only once in a row
				if (!baseBean.error.equals(errorString)){
					MentionUtil.showToast(ChangeBindingItemActivity.this, baseBean.error);
				}
				// This is recorded even when the toast was skipped, so identical failures in a row
				// produce one toast until a different error text arrives.
				errorString=baseBean.error;
			}
		};
	};
}
