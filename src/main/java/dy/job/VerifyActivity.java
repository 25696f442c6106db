/*
 * Runs the first step of registration: it collects a phone number, a password and an SMS code,
 * then calls the register endpoint. The get-code button checks phone and password, starts a
 * countdown on itself and posts a send-message request signed with an MD5 token. That request's
 * reply goes to handler and only produces a toast. The verify button checks all three fields and
 * posts the register request. On success, handlerCheckCode saves the code, phone and password to
 * shared preferences and opens RegisterActivity. The activity is pushed to ScreenManager on
 * creation and popped on Back.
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

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.util.BootrapCount;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

/**
 *注册
 *
 */
public class VerifyActivity extends BaseActivity {

    private EditText etUserPhone,etUserPassword,etCode;
    private BootstrapButton btnVerify,btnGetCode;
    private TextView tvTop;
    private ImageView ivBack;
    /**
     * Captured when a button is clicked, with every space removed from phone and password;
     * handlerCheckCode later stores userPhone and codeString.
     */
    private String userPhone,userPassWord,codeString;
    private String ipString;


    /**
     * Reply to the send-code request; it only reports by toast whether the code was sent.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
            if (checkCodeResp.success == 1) {
                MentionUtil.showToast(VerifyActivity.this, "验证码已发送，请等待");
            } else {
                MentionUtil.showToast(VerifyActivity.this, checkCodeResp.error);
            }

        }

        ;
    };
    /**
     * Reply to the register request, which is the only path on to RegisterActivity.
     */
    private Handler handlerCheckCode = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp1 = (CheckCodeResp) msg.obj;
            if (checkCodeResp1.success == 1) {
                MentionUtil.showToast(VerifyActivity.this, "验证成功");
                SharedPreferenceUtil.putInfoString(VerifyActivity.this, "checkcode", codeString);
                SharedPreferenceUtil.putInfoString(VerifyActivity.this, "phone", userPhone);
                // The password is read from the field again here, trimmed but with any inner
                // spaces kept, whereas userPassWord had them removed.
                SharedPreferenceUtil.putInfoString(VerifyActivity.this, "user_password", etUserPassword.getText().toString().trim());
                // Opened only after the three values above are saved.
                openActivity(RegisterActivity.class);
            } else {
                MentionUtil.showToast(VerifyActivity.this, checkCodeResp1.error);
            }

        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed onto ScreenManager here and popped in onBackPressed after the default back
        // handling.
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void init() {
        etUserPhone = (EditText) findViewById(R.id.etUserPhone);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etCode = (EditText) findViewById(R.id.etCode);
        btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("注册");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // replaceAll removes every space, not just those at the ends, so a phone entered
                // as "138 0000 0000" is sent as 13800000000.
                userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(VerifyActivity.this, "手机号不能为空");
                    return;
                }
                userPassWord = etUserPassword.getText().toString().trim().replaceAll(" ", "");
                ;
                if (TextUtils.isEmpty(userPassWord)) {
                    MentionUtil.showToast(VerifyActivity.this, "密码不能为空");
                    return;
                }
                // The code is only trimmed; inner spaces are kept.
                codeString = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeString)) {
                    MentionUtil.showToast(VerifyActivity.this, "验证码不能为空");
                    return;
                }
                // The phone is saved under "user_phone" before the request is posted, so it is
                // stored even if registration then fails.
                SharedPreferenceUtil.putInfoString(VerifyActivity.this, "user_phone", userPhone);
                map.put("mobile", userPhone);
                map.put("mCode", codeString);
                map.put("password", userPassWord);
                // The reply goes to handlerCheckCode, not to handler, so success leads on to
                // RegisterActivity.
                CommonController.getInstance().postNoToken(
                        "https://api.example/FastRecruit/registerV3", map,
                        VerifyActivity.this, handlerCheckCode,
                        CheckCodeResp.class);
            }

        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(VerifyActivity.this, "手机号不能为空");
                    return;
                }
                // The password must be filled in before a code is sent, even though only the phone
                // goes into the send request.
                userPassWord = etUserPassword.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPassWord)) {
                    MentionUtil.showToast(VerifyActivity.this, "密码不能为空");
                    return;
                }
                getCode();
                // Focus moves to the code field right after the request is posted, ready for the
                // code to be typed.
                etCode.requestFocus();
            }
        });
        Utility.bankCardNumAddSpace(etUserPhone, btnGetCode, this, 13, 3, 8, 14);
        Utility.bankCardNumAddSpace(etCode, btnVerify, this, 6, 8, 10, 14);
    }

    private void getCode() {
        // The countdown on btnGetCode starts before the request is posted, whether or not the send
        // later succeeds.
        new BootrapCount(VerifyActivity.this, 60000, 1000, btnGetCode).start();
        String time = "" + System.currentTimeMillis();
        String deviceId = Utility.getDeviceId(this);
        // The token hashes phone, time string, device id and the literal "msg", in that order. The
        // same time string and device id are sent as timestamp and openudid, so every input except
        // the literal is in the request.
        String msgToken = MD5.getMD5(userPhone + time + deviceId + "msg");
        map.put("mobile", userPhone);
        map.put("msg_token", msgToken);
        map.put("timestamp", time);
        map.put("openudid", deviceId);
        CommonController.getInstance().postNoToken(
                "http://api.example/Message/send_msg", map, VerifyActivity.this,
                handler, CheckCodeResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.verify_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Popped after super.onBackPressed, so the default back handling runs first.
        ScreenManager.getScreenManager().popActivity(this);
    }

}
