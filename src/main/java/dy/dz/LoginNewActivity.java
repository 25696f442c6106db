/*
 * Runs the phone-and-password login screen. A button tap checks network, phone and password, saves
 * the credentials, and posts them with the stored device id. handlerCheckCode receives the
 * CheckCodeResp. On success it records login state and account fields in shared preferences, opens
 * DzMainActivity and finishes. Two flags gate the button: isPostFinish blocks new requests until
 * validation fails or a response arrives, and isClick ignores taps within about 2 seconds of an
 * accepted one.
 */
package dy.dz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginNewActivity extends BaseActivity {
    private BootstrapButton btnVerify;
    private EditText etUserPhone, etUserPassword;
    private TextView tvTop, tvFindBackPassword;
    private ImageView ivBack;
    private String userPhone, userPassword;
    /**
     * True while no login request is pending. It is cleared before validation and set again on a
     * validation failure or on any response.
     */
    private boolean isPostFinish = true;
    private boolean isClick = false;
    private String UserPone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void init() {
        // A phone number passed in the "user_phone" extra prefills the phone field.
        UserPone= getIntent().getStringExtra("user_phone");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("登录");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etUserPhone = (EditText) findViewById(R.id.etUserPhone);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
        if (!TextUtils.isEmpty(UserPone)){
            etUserPhone.setText(UserPone);
        }
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap, accepted or not, schedules its own reset on a Timer thread. isClick
                // therefore clears 2 seconds after the earliest tap still pending.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 2000);
                if (isPostFinish && !isClick) {
                    if (isClick == false) {
                        isClick = true;
                    }
                    if (!Common.isNetAvailable(LoginNewActivity.this)) {
                        MentionUtil.showToast(LoginNewActivity.this, "网络错误，请稍后再试");
                    } else {
                        isPostFinish = false;
                        // Trimming and removing all spaces turns input like " 1 23 45 " into
                        // "12345".
                        userPhone = etUserPhone.getText().toString().trim().replaceAll(" ", "");
                        if (TextUtils.isEmpty(userPhone)) {
                            isPostFinish = true;
                            MentionUtil.showToast(LoginNewActivity.this, "手机号不能为空");
                        } else if (TextUtils.isEmpty(userPassword = etUserPassword.getText().toString().trim().replaceAll(" ", ""))) {
                            isPostFinish = true;
                            MentionUtil.showToast(LoginNewActivity.this, "密码不能为空");
                        } else {
                            SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "user_phone", userPhone);
                            SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "user_password", userPassword);
                            // The device id comes from preferences and is sent as "did" with the
                            // credentials.
                            String did = SharedPreferenceUtil.getInfoString(LoginNewActivity.this, "did");
                            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                            linkedHashMap.put("mobile", userPhone);
                            linkedHashMap.put("password", userPassword);
                            linkedHashMap.put("did", did);

                            // Sent without a token, since the user has none yet. The reply is
                            // delivered to handlerCheckCode as a CheckCodeResp.
                            CommonController.getInstance().postNoToken("https://app-server.example/company/loginV3", linkedHashMap, LoginNewActivity.this, handlerCheckCode, CheckCodeResp.class);
                            // Hides the soft keyboard once the request is sent.
                            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (mInputMethodManager != null) {
                                mInputMethodManager.hideSoftInputFromWindow(getWindow()
                                        .getDecorView().getWindowToken(), 0);
                            }
                        }
                    }
                }

            }
        });
        Utility.passwordAddSpace(etUserPassword, btnVerify, this, 12, 5);
        findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register and password-reset links each finish this screen after opening
                // their target.
                openActivity(RegisterNewActivity.class);
                finish();
            }
        });
        tvFindBackPassword = (TextView) findViewById(R.id.tvFindBackPassword);
        tvFindBackPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ReSetPasswordActivity.class);
                finish();
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.check_code_login_activity);
    }

    private Handler handlerCheckCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
            // Re-enables the button for any result, success or error.
            isPostFinish = true;
            if (checkCodeResp.success == 1) {
                MentionUtil.showToast(LoginNewActivity.this, "验证成功");
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "phone", userPhone);
                // This stores the trimmed field text, which, unlike the value saved before the
                // request, keeps any inner spaces.
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "user_password", etUserPassword.getText().toString().trim());
                SharedPreferenceUtil.putInfoBoolean(LoginNewActivity.this, "is_login", true);
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "dz_uid", checkCodeResp.uid);
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "user_name", checkCodeResp.dz.title);
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "rcloud_token", checkCodeResp.dz.token);
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "companyid", checkCodeResp.dz.companyId);
                SharedPreferenceUtil.putInfoString(LoginNewActivity.this, "checkcode", "9");
                openActivity(DzMainActivity.class);
                finish();
            } else {
                MentionUtil.showToast(LoginNewActivity.this, checkCodeResp.error);
            }
        }
    };

}
