/*
 * Registration screen: the user enters a phone number, requests an SMS code, then submits phone
 * and code for verification. init wires every view, and the isSelect flag, mirrored from the
 * agreement checkbox, blocks verification while unchecked. getCode starts a 60-second countdown on
 * the code button and posts a signed send request whose reply goes to handler. The verify button
 * posts phone and code, and handlerCheckCode either stores both in shared preferences and opens
 * the next registration step, or redirects to the login screen with the phone. The activity is
 * pushed onto ScreenManager in onCreate and popped on system back.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.RegisterActivity;
import dy.job.UrlFragmentActivity;
import dy.util.BootrapCount;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class RegisterNewActivity extends BaseActivity {
    private EditText etUserPhone;//注册手机号
    private TextView tvAgreement;//注册协议
    private CheckBox cbSelection;//选择是否同意
    private ClickableSpan clickSpan1;
    private ClickableSpan clickSpan2;
    private EditText etCode;//填写获取验证码
    private  String codeString;
    private BootstrapButton btnGetCode;//获取验证码
    private ImageView ivBack; //和标题返回按钮
    private BootstrapButton btnVerify;//注册的确认认证码
    /**
     * Starts true to match the checkbox, which init checks before its listener is attached, so the
     * listener does not run for that initial state.
     */
    private boolean isSelect = true;
    private String userPhone;
    private TextView tvTop;
    /**
     * Countdown owned by the latest getCode call; null until the code button is first pressed.
     */
    private BootrapCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
    }
    @Override
    public void init() {
        etUserPhone=(EditText)findViewById(R.id.etUserPhone);
        tvAgreement=(TextView)findViewById(R.id.tvAgreement);
        cbSelection=(CheckBox)findViewById(R.id.cbSelection);
        // The span offsets below are character indices into this string: 0 to 13 is the lead-in,
        // 13 to 17 the four-character user-agreement phrase, 17 to 18 the joining character, 18 to
        // 22 the privacy-policy phrase, and index 22, the final full stop, gets no span; editing
        // the text means recomputing every offset.
        SpannableString spannableString = new SpannableString("勾选即表示同意示例网络公司用户协议和隐私政策。");
        clickSpan1= new NoLineClickSpan1("");
        clickSpan2  = new NoLineClickSpan2("");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.section_title_font_color)), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.section_title_font_color)), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_default_color)), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_default_color)), 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickSpan1, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickSpan2, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        etCode=(EditText)findViewById(R.id.etCode);
        btnGetCode=(BootstrapButton)findViewById(R.id.btnGetCode);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        btnVerify=(BootstrapButton)findViewById(R.id.btnVerify);
        tvTop=(TextView)findViewById(R.id.tvTop);
        tvTop.setText("注册");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are removed because the phone field is reformatted with inserted spaces
                // by the formatting call at the end of init.
                userPhone=etUserPhone.getText().toString().trim().replaceAll(" ","");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(RegisterNewActivity.this, "手机号不能为空");
                    return;
                }
                if(!isSelect){
                    MentionUtil.showToast(RegisterNewActivity.this, "您是否同意示例网络公司用户协议和隐私政策");
                    return;
                }
                codeString=etCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeString)) {
                    MentionUtil.showToast(RegisterNewActivity.this, "验证码不能为空");
                    return;
                }
               // Saved before the request is sent, so the key holds the number even if
               // verification then fails.
               SharedPreferenceUtil.putInfoString(RegisterNewActivity.this,"user_phone",userPhone);
                map.put("mobile", userPhone);
                map.put("mCode", codeString);
                // The parsed CheckCodeResp is delivered to handlerCheckCode.
                CommonController.getInstance().postNoToken("https://api.app.example/FastRecruit/registerV3", map, RegisterNewActivity.this, handlerCheckCode, CheckCodeResp.class);

            }
        });


        cbSelection.setChecked(true);
        cbSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    cbSelection.setButtonDrawable(R.drawable.radio_button);
                    isSelect = false;
                } else {
                    cbSelection.setButtonDrawable(R.drawable.radio_button_press);
                    isSelect = true;
                }
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhone=etUserPhone.getText().toString().trim().replaceAll(" ","");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(RegisterNewActivity.this, "手机号不能为空");
                    return;
                }
                getCode();
                etCode.requestFocus();//请求获取焦点
            }
        });

        etUserPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete keystroke, on both key-down and key-up, cancels the countdown and
                // re-enables the code button so an edited number can get a new code; returning
                // false lets the field still apply the deletion.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) { //监听删除键
                if (myCount != null) {
                    myCount.cancel();
                }
               btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                btnGetCode.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });
        //获取验证码，给输入框加空格
        Utility.bankCardNumAddSpace(etUserPhone,btnGetCode, this,13,3,8,14);
        // Same formatter as the phone field, applied to the code field and the verify button with
        // different numeric arguments.
        Utility.bankCardNumAddSpace(etCode,btnVerify, this,6,8,10,14);
    }

    /**
     * Handles the send-code reply: success equal to 1 means the SMS was sent; otherwise the
     * server's error text is shown, and the countdown keeps running in either case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
            if (checkCodeResp.success == 1) {
                MentionUtil.showToast(RegisterNewActivity.this, "验证码已发送，请等待");
            } else {
                MentionUtil.showToast(RegisterNewActivity.this, checkCodeResp.error);
            }
        }
    };

    /**
     * Handles the verify reply. On success the code and the phone are stored, the phone here being
     * the trimmed field text that may still hold formatting spaces, unlike user_phone. On failure
     * the login screen gets the raw field text and a register_new_activity flag, this screen
     * finishes, and then the error is toasted.
     */
    private Handler handlerCheckCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp checkCodeResp = (CheckCodeResp) msg.obj;
            if (checkCodeResp.success == 1) {
              MentionUtil.showToast(RegisterNewActivity.this, "验证成功");
                SharedPreferenceUtil.putInfoString(RegisterNewActivity.this,"checkcode",codeString);
                SharedPreferenceUtil.putInfoString(RegisterNewActivity.this,"phone",etUserPhone.getText().toString().trim());
                openActivity( RegisterActivity.class);
                finish();
            } else {
                Intent intent=new Intent(RegisterNewActivity.this, LoginNewActivity.class);
                intent.putExtra("user_phone",etUserPhone.getText().toString());
                intent.putExtra("register_new_activity","isRegister");
                startActivity(intent);
                finish();
                MentionUtil.showToast(RegisterNewActivity.this, checkCodeResp.error);
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getCode() {
        //倒计时
        myCount = new BootrapCount(RegisterNewActivity.this, 1000 * 60, 1000,btnGetCode);
        // Started before the request goes out, so the button is locked at once rather than after
        // the reply.
        myCount.start();
        String timestamp = "" + System.currentTimeMillis();
        String deviceID = Utility.getDeviceId(this);
        // The token is the MD5 of phone, timestamp, device id and the literal suffix, concatenated
        // in that order; the timestamp and device id are sent too, so the receiver can rebuild the
        // same string.
        String msgToken = MD5.getMD5(userPhone + timestamp + deviceID + "msg");
        map.put("mobile", userPhone);
        map.put("msg_token", msgToken);
        map.put("timestamp", timestamp);
        map.put("openudid", deviceID);
        CommonController.getInstance().postNoToken("http://api.app.example/Message/send_msg", map, RegisterNewActivity.this, handler, CheckCodeResp.class);
    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_register_new);
    }

    /**
     * Opens the privacy-policy page in UrlFragmentActivity; updateDrawState deliberately skips the
     * superclass, so neither the underline nor the default link colour is applied, and the colour
     * comes only from the ForegroundColorSpan set in init.
     */
    private class NoLineClickSpan2 extends ClickableSpan {
        String text;

        public NoLineClickSpan2(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View view) {
            Intent detailIntent = new Intent(RegisterNewActivity.this, UrlFragmentActivity.class);
            detailIntent.putExtra("title", "隐私政策");
            detailIntent.putExtra("url_string", "http://www.app.example/Index/privacyPolicy");
            startActivity(detailIntent);
        }
    }
    /**
     * Same as NoLineClickSpan2, but it opens the user-agreement page.
     */
    private class NoLineClickSpan1 extends ClickableSpan {
        String text;

        public NoLineClickSpan1(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View view) {
            Intent detailIntent = new Intent(RegisterNewActivity.this, UrlFragmentActivity.class);
            detailIntent.putExtra("title", "用户协议");
            detailIntent.putExtra("url_string", "http://www.app.example/Index/userAgreement");
            startActivity(detailIntent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs with the push in onCreate; the header back icon only calls finish and does not
        // pop.
        ScreenManager.getScreenManager().popActivity(RegisterNewActivity.this);
    }
}
