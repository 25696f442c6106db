/*
 * Lets the user reset or change a password through phone verification. btnGetCode checks the phone
 * and password fields and calls getCode(), which starts a countdown on the button and posts the
 * phone with an MD5 token to the SMS endpoint; the reply arrives on handler. btnVerify then posts
 * phone, code and password to the set-password endpoint. On success, handlerCheckCode writes the
 * login state to shared preferences and closes the screen. Both requests fill the map inherited
 * from BaseActivity, and myCount is shared by getCode(), the phone field's delete-key listener and
 * onDestroy().
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.BootrapCount;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class ReSetPasswordActivity extends BaseActivity {
    private EditText etUserPhone, etUserPassword,etCode;
    private BootstrapButton btnGetCode,btnVerify;
    /**
     * Hold the values last read from the fields; handlerCheckCode stores codeString and userPhone
     * when the verify reply arrives, so the verify click must have set them first.
     */
    private String userPhone,userPassWord,codeString;
    private BootrapCount myCount;
    private String ipString, deviceID;
    /**
     * Intent extra read in init(); only the value "1" switches the titles to change-password
     * wording, while null, empty or any other value gives the reset-password wording.
     */
    private String MyAccountActivity;
    private ImageView ivBack;
    private TextView tvTop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with ScreenManager; onBackPressed() pops the same entry.
        super.onCreate(savedInstanceState);
        //-------添加到Activity栈中管理-----------
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void init() {
        MyAccountActivity = getIntent().getStringExtra("my_account_activity");
        etUserPhone=findViewById(R.id.etUserPhone);
        etUserPassword=findViewById(R.id.etUserPassword);
        etCode=findViewById(R.id.etCode);
        btnGetCode=findViewById(R.id.btnGetCode);
        ivBack=findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        btnVerify = findViewById(R.id.btnVerify);
        tvTop=findViewById(R.id.tvTop);
        if (!TextUtils.isEmpty(MyAccountActivity) && MyAccountActivity.equals("1")){
            tvTop.setText("修改密码");
            btnVerify.setText("提交修改");
        }else{
            btnVerify.setText("重置密码");
            tvTop.setText("找回密码");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceID = "";
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---------------------get userphone
                userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
                // Spaces are removed as well as trimmed, so "138 0000 0000" is sent as
                // 13800000000; the code field further down is only trimmed.
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "手机号不能为空");
                    return;
                }
                //password
                userPassWord = etUserPassword.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPassWord)) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "密码不能为空");
                    return;
                }
                //codeString
                codeString = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeString)) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "验证码不能为空");
                    return;
                }
                // The phone is saved before the request is sent, so it stays stored even when
                // verification fails.
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this, "user_phone", userPhone);
                map.put("mobile",userPhone);
                map.put("mCode",codeString);
                map.put("password",userPassWord);
                map.put("deviceId",deviceID);
                CommonController.getInstance().postNoToken("https://api.example/FastRecruit/SetPassword", map, ReSetPasswordActivity.this, handlerCheckCode, CheckCodeResp.class);
            }
        });
        if(etUserPassword!=null&&btnVerify!=null) {
            Utility.passwordAddSpace(etUserPassword, btnVerify, this, 20, 5);
        }
        // 获取验证码
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---------------------get userphone
                userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
                // A code can only be requested once both phone and password are non-empty.
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "手机号不能为空");
                    return;
                }
                //password
                userPassWord = etUserPassword.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPassWord)) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "密码不能为空");
                    return;
                }
                getCode();
                etCode.requestFocus();
            }
        });
        etUserPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in the phone field cancels any running countdown and restores the
                // button's text and enabled state, so a code can be requested for the edited
                // number; returning false lets the EditText still handle the key and remove the
                // character.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    MentionUtil.showToast(ReSetPasswordActivity.this, "返回");
                    if(myCount!=null){
                        myCount.cancel();
                    }
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                }
                return false;
            }
        });
        //手机号
        Utility.bankCardNumAddSpace(etUserPhone, btnGetCode, this,13,3,8,14);
        //密码
        Utility.passwordAddSpace(etUserPassword,btnVerify, this,12,5);
        //验证码
        Utility.bankCardNumAddSpace(etCode, btnVerify,this,6,8,10,14);
    }

    private void getCode(){
        // Each request builds a new BootrapCount with 60000 ms and 1000 ms bound to btnGetCode and
        // keeps it in myCount so the delete-key listener and onDestroy() can cancel it.
        myCount = new BootrapCount(this, 60000L, 1000L, btnGetCode);
        myCount.start();
        String timeStamp = System.currentTimeMillis()+"";
        //get serial id
        String openUDID = Utility.getDeviceId(this);
        // The token is the MD5 of phone, timestamp and device id followed by the literal suffix
        // "msg", in that order; the same timestamp and openudid are sent with it, so changing the
        // order or suffix changes the token.
        String msgAuth = MD5.getMD5(userPhone+timeStamp+openUDID+"msg");
        map.put("mobile",userPhone);
        map.put("msg_token",msgAuth);
        map.put("timestamp",timeStamp);
        map.put("openudid",openUDID);
        CommonController.getInstance().postNoToken("http://api.example/Message/send_msg", map, this, handler, CheckCodeResp.class);
    }
    //初始化布局文件
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_reset_password);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast straight to CheckCodeResp; success == 1 is the only success case,
            // and any other value shows the reply's error text.
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp.success == 1){
                MentionUtil.showToast(ReSetPasswordActivity.this, "验证码已发送，请等待");

            }else
                MentionUtil.showToast(ReSetPasswordActivity.this, resp.error);

        }
    };

    private Handler handlerCheckCode = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp.success == 1){
                MentionUtil.showToast(ReSetPasswordActivity.this, "验证成功");
                // On success the code, phone and trimmed password are stored, is_login is set
                // true, and the uid and the company id from resp.dz are saved before finish()
                // closes the screen; resp.dz must be non-null here.
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this,"checkcode",codeString);
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this,"phone",userPhone);
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this,"user_password",etUserPassword.getText().toString().trim());
                SharedPreferenceUtil.putInfoBoolean(ReSetPasswordActivity.this,"is_login",true);
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this,"dz_uid",resp.uid);
                SharedPreferenceUtil.putInfoString(ReSetPasswordActivity.this,"companyid",resp.dz.companyId);
                finish();
            }else
                MentionUtil.showToast(ReSetPasswordActivity.this, resp.error);

        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against the button after the activity is gone.
        if(myCount!=null){
            myCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }

}
