/*
 * Binds a phone number to the account in two steps: the get-code button reads the typed number,
 * starts a BootrapCount on that button and posts a hashed SMS request, and the verify button posts
 * the number with the typed code. Both requests go through CommonController with the activity's
 * map, and each reply arrives on its own Handler, which casts msg.obj to the response bean.
 * userPhone is shared state, read again from the input on each click before the request that uses
 * it. On a successful bind the phone is saved under "user_phone", MyAccountActivity is opened and
 * ScreenManager then pops the stack.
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

public class NewBindingActivity extends BaseActivity {
	
	private BootstrapButton btnVerify, btnGetCode;
	private EditText etUserName,etCode;
	private String codeString;
	private ImageView ivBack;
	private TextView tvTop;
	private String userPhone;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with ScreenManager, whose popAllActivityExceptOne calls run after
		// a successful bind.
		ScreenManager.getScreenManager().pushActivity(this);
	}
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.change_binding_item_activity);
	}

	@Override
	public void init() {
		etUserName = (EditText) findViewById(R.id.etUserName);
		btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
		btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
		etCode = (EditText) findViewById(R.id.etCode);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("绑定手机号");
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				KeyBoardUtil.hideKeyBoard(NewBindingActivity.this);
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
				// Spaces are removed after trim, so a formatted entry such as "138 0013 8000" is
				// sent as "13800138000".
				userPhone = etUserName.getText().toString().trim().replaceAll(" ", "");
				if(TextUtils.isEmpty(userPhone)){
					MentionUtil.showToast(NewBindingActivity.this, "手机号不能为空");
					return;
				}
				// Clears any earlier code so an old code is not submitted with the new request.
				etCode.setText("");
				getCode();
				etCode.requestFocus();
			}
		});
		Utility.bankCardNumAddSpace(etUserName,btnGetCode,this,13,3,8,14);
		Utility.bankCardNumAddSpace(etCode,etUserName,btnVerify,this,6,8,10,14);
	}

	/**
	 * Expects userPhone to be set already; only the get-code click calls this, and only after its
	 * empty check.
	 */
	private void getCode(){
		// Started before the request is posted, so it runs whatever the response turns out to be.
		new BootrapCount(NewBindingActivity.this, 1000*60, 1000, btnGetCode).start();
		String timestamp = System.currentTimeMillis() + "";
		String openudid = Utility.getDeviceId(this);
		// The token hashes the phone, this timestamp, the device id and the suffix "msg" in that
		// order, and the same timestamp and openudid are sent beside it, so all of them must come
		// from this one call.
		String msgToken = MD5.getMD5(userPhone+timestamp+openudid+"msg");
		map.put("mobile", userPhone);
		map.put("msg_token", msgToken);
		map.put("timestamp", timestamp);
		map.put("openudid", openudid);
		CommonController.getInstance().postNoToken("http://api.example/Message/send_msg", map, this, handler, CheckCodeResp.class);
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckCodeResp bean = (CheckCodeResp) msg.obj;
			if(bean.success == 1 ){
				MentionUtil.showToast(NewBindingActivity.this, "验证码已发送，请等待");
			}else{
				MentionUtil.showToast(NewBindingActivity.this,bean.error);
			}
		};
	};
	
	private void verify(){
		userPhone = etUserName.getText().toString().trim().replaceAll(" ", "");
		if(TextUtils.isEmpty(userPhone)){
			MentionUtil.showToast(NewBindingActivity.this, "手机号不能为空");
			return;
		}
		codeString = etCode.getText().toString().trim();
		if(TextUtils.isEmpty(codeString)){
			MentionUtil.showToast(NewBindingActivity.this, "验证码不能为空");
			return;
		}
		map.put("mobile", userPhone);
		map.put("mCode", codeString);
		CommonController.getInstance().post("https://api.example/company/BindingMobile", map, this, handlerCheckCode, BaseBean.class);
	}
	
	private String errorString = "";
	private Handler handlerCheckCode = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean bean = (BaseBean) msg.obj;
			if(bean.success == 1){
				MentionUtil.showToast(NewBindingActivity.this, "验证成功");
				Intent intent = new Intent(NewBindingActivity.this,MyAccountActivity.class);
				// The phone is written to preferences under "user_phone" only when success is 1,
				// and before the next screen is started.
				SharedPreferenceUtil.putInfoString(NewBindingActivity.this, "user_phone", userPhone);
				startActivity(intent);
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						NewBindingActivity.class);
				ScreenManager.getScreenManager().popAllActivityExceptOne(ChangeBindingActivity.class);
				ScreenManager.getScreenManager().popAllActivityExceptOne(BindingActivity.class);
			}else{
				// only toast when the error differs from the last one shown
				if(!bean.error.equals(errorString)){
					MentionUtil.showToast(NewBindingActivity.this, bean.error);
				}
				// Two identical wrong-code replies in a row give one toast, not two; a success
				// leaves the stored text as it was.
				errorString = bean.error;
			}
		};
	};
}
