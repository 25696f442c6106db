/*
 * Handles phone-number registration: it validates the form, requests SMS or voice verification
 * codes, and posts the registration. On success it stores the new account in shared preferences
 * and moves on to ChangeActerActivity. The phone field gets a TextWatcher that groups digits with
 * spaces and enables the code button only at exactly 11 digits. Each request reuses the inherited
 * `map` field. Results come back through dedicated Handlers, one per request type. A Timer on the
 * code button shows the "not received" link after 15 seconds, and onDestroy cancels that Timer and
 * clears the Handler queue.
 */
package dy.dz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;

import dy.activity.ChangeActerActivity;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.widget.HelpLoginDialog;
import dy.util.BootrapCount;
import dy.util.Common;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.SplashMyDialog;

import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 注册
 */
public class DzRegisterActivityNew extends BaseActivity {
    private BootstrapButton btnGetCode;
    private EditText etAcount, etPassword, etCode;
    private TextView tvTop, tvRegister, tvLogin, tvNotReceiver;
    /**
     * Form values captured at click time; handlerCheckCode reads codeString, userPhone and
     * password later, so they must not be overwritten between the register click and its response.
     */
    private String codeString, phone, password, userPhone;
    private SplashMyDialog myDialogNew;
    private ScrollView sv;
    /**
     * Only one pending "not received" timer is kept; a new code request cancels the previous one
     * so the 15 s delay restarts.
     */
    private Timer showReceiverTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void init() {
        phone = getIntent().getStringExtra("phone");
        etCode = (EditText) findViewById(R.id.etCode);
        btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
        etAcount = (EditText) findViewById(R.id.etAcount);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // A phone passed in by the caller prefills the field and enables the code button directly,
        // because the TextWatcher that normally enables it is attached later in init and does not
        // fire for this setText.
        if (!TextUtils.isEmpty(phone)){
            etAcount.setText(phone);
            btnGetCode.setBootstrapType("default");
            btnGetCode.setEnabled(true);
        }
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvNotReceiver = (TextView) findViewById(R.id.tvNotReceiver);
        tvNotReceiver.setVisibility(View.INVISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.getPaint().setFakeBoldText(true);
        sv = findViewById(R.id.sv);
        listenerSoftInput();
        findViewById(R.id.tv_user_pri).setOnClickListener(view -> {
            Intent intent = new Intent(this, UrlFragmentActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url_string", "http://www.site.example/Jp/cp_userAgreement.html");
            startActivity(intent);
        });
        findViewById(R.id.tv_cov_pri).setOnClickListener(view -> {
            Intent intent = new Intent(this, UrlFragmentActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url_string", "http://www.site.example/Jp/cp_privacyPolicy.html");
            startActivity(intent);
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Spaces are stripped because the TextWatcher inserts display spaces, e.g. "138
                // 1234 5678" becomes "13812345678".
                userPhone = etAcount.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(DzRegisterActivityNew.this, "手机号不能为空");
                    return;
                }
                password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    MentionUtil.showToast(DzRegisterActivityNew.this, "密码不能为空");
                    return;
                }
                if (password.length() < 6) {
                    MentionUtil.showToast(DzRegisterActivityNew.this, "密码最少设置6位");
                    return;
                }
                // If the agreement box is unchecked, the dialog's confirm action ticks it and
                // calls performClick, so the whole validation chain runs again rather than
                // submitting directly.
                CheckBox cb = findViewById(R.id.cb);
                if (!cb.isChecked()){
                    Function0 rightClick = () -> {
                        cb.setChecked(true);
                        tvRegister.performClick();
                        return Unit.INSTANCE;
                    };
                    new HelpLoginDialog(DzRegisterActivityNew.this, rightClick).show();
                    return;
                }
                // An empty code shows the toast but stops only when the number does not start with
                // "888"; numbers with that prefix go on to submit with an empty mobileCode.
                codeString = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeString)) {
                    MentionUtil.showToast(DzRegisterActivityNew.this, "验证码不能为空");
                    if (!userPhone.startsWith("888")) {
                        return;
                    }
                }
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this, "phone", userPhone);
                // Writes into the same inherited map that getCode filled, so keys such as
                // msg_token and timestamp from an earlier code request are still present in this
                // body.
                map.put("mobile", userPhone);
                map.put("mobileCode", codeString);
                map.put("password", password);
                map.put("openudid", "");
                // did is read from preferences as stored elsewhere; whatever is stored there,
                // possibly nothing, is sent unchanged.
                String did = SharedPreferenceUtil.getInfoString(DzRegisterActivityNew.this, "did");
                map.put("did", did);
                String versionName = Common.getVersionName(DzRegisterActivityNew.this);
                map.put("version", versionName);
                map.put("client_type", "android");
                map.put("os", android.os.Build.VERSION.RELEASE);
                map.put("channel", Common.getChanel(DzRegisterActivityNew.this));
                String registrationID = JPushInterface.getRegistrationID(DzRegisterActivityNew.this);
                map.put("push_id", registrationID);
                map.put("platform", "Android");
                // The response is delivered to handlerCheckCode, which decides between continuing,
                // staying on this screen, or closing it.
                CommonController.getInstance().postNoToken("https://api.recruit.example/FastRecruit/registerV3", map, DzRegisterActivityNew.this, handlerCheckCode, CheckCodeResp.class);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DzRegisterActivityNew.this, DzCheckCodeLoginActivity.class);
                intent.putExtra("phone", etAcount.getText().toString().trim());
                startActivity(intent);
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reads the number here because userPhone is also what getCode and getVoiceCode
                // send.
                userPhone = etAcount.getText().toString().trim()
                        .replaceAll(" ", "");
                if (TextUtils.isEmpty(userPhone)) {
                    MentionUtil.showToast(DzRegisterActivityNew.this, "手机号不能为空");
                    return;
                }
                getCode();
                etCode.requestFocus();
                // Cancelling before replacing prevents an older timer from revealing the link
                // early when the button is tapped again.
                if (showReceiverTimer != null) {
                    showReceiverTimer.cancel();
                }
                showReceiverTimer = new Timer();
                showReceiverTimer.schedule(new TimerTask() {
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the view change is posted
                        // to showReceiverhandler, which was created on the main thread.
                        showReceiverhandler.sendEmptyMessage(0);
                    }
                }, 15000);
            }
        });
        tvNotReceiver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Phone field: limit 11 digits, spaces inserted after the 3rd and 7th digit (positions 3
        // and 8 in the spaced text), with 14 as a further break.
        bankCardNumAddSpace(etAcount, btnGetCode, this, 11, 3, 8, 14);
        Utility.bankCardNumAddSpace(etCode, DzRegisterActivityNew.this, 4, 8, 10, 14);
    }

    /**
     * 更新设备信息
     */
    private void updateDevice(String userPhone) {
        // Reports device details (OS release, model, timezone ID, manufacturer, app version)
        // together with the mobile number when present.
        String os = android.os.Build.VERSION.RELEASE;

        String softName = android.os.Build.MODEL;
        TimeZone tz = TimeZone.getDefault();
        String zone = tz.toString(); // 手机时区。
        String zoneID = tz.getID();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("openudid", "");
        params.put("client_type", "android");
        params.put("os", os);
        // Uses this class's getChanel, which returns a fixed value, rather than Common.getChanel
        // used in the register request.
        params.put("channel", Common.encode(getChanel(DzRegisterActivityNew.this)));
        params.put("zone", zoneID);
        params.put("device", softName);
        params.put("version", Common.getVersionName(DzRegisterActivityNew.this));
        params.put("manufacturer", android.os.Build.MANUFACTURER);
        if (!TextUtils.isEmpty(userPhone)) {
            params.put("mobile", userPhone.replace(" ", ""));
        }
        // The new Handler has no handleMessage override, so the GetDidResp result is not read by
        // this screen.
        CommonController.getInstance().postNoToken("http://api.recruit.example/System/pushDevice", params,
                DzRegisterActivityNew.this, new Handler(), GetDidResp.class);
    }

    /**
     * Receives the SMS code response; it stays silent on success and shows the server error
     * otherwise, while the countdown already started by getCode keeps running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            int success = resp.success;
            if (success != 1) {
                MentionUtil.showToast(DzRegisterActivityNew.this, resp.error);
            }
        }
    };
    /**
     * Receives the voice-code response and tells the user to expect a call when success is 1.
     */
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp.success == 1) {
                MentionUtil.showToast(DzRegisterActivityNew.this, "请注意接听来电语音");
            } else {
                MentionUtil.showToast(DzRegisterActivityNew.this, resp.error);
            }
        }
    };
    /**
     * Receives the checkMobile result sent from the TextWatcher; it only shows a toast when the
     * server returns a non-empty error.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (!TextUtils.isEmpty(resp.error)) {
                MentionUtil.showToast(DzRegisterActivityNew.this, resp.error);
            }
        }
    };
    private Handler handlerCheckCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            // success 1 means the account was created; the stored is_login true and hasMerchant,
            // hasResume and has_identity false describe a fresh account for the next screens.
            if (resp.success == 1) {
                MentionUtil.showToast(DzRegisterActivityNew.this, "注册成功");
                // Fire-and-forget device report tied to the number just registered.
                updateDevice(userPhone);
                Intent intent = new Intent(DzRegisterActivityNew.this, ChangeActerActivity.class);
                intent.putExtra("checkcode", codeString);
                intent.putExtra("phone", userPhone);
                intent.putExtra("user_password", password);
                HttpLog.i("aab", "password = ***");
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "phone", userPhone);
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "checkcode", codeString);
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "user_password", password);
                SharedPreferenceUtil.putInfoBoolean(DzRegisterActivityNew.this,
                        "is_login", true);
                SharedPreferenceUtil.putInfoBoolean(DzRegisterActivityNew.this,
                        "hasMerchant", false);
                SharedPreferenceUtil.putInfoBoolean(DzRegisterActivityNew.this,
                        "hasResume", false);
                SharedPreferenceUtil.putInfoBoolean(DzRegisterActivityNew.this,
                        "has_identity", false);
                // resp.dy and resp.dz are dereferenced without checks, so a success response must
                // carry both objects.
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "uid", resp.dy.uid);
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "userId", resp.dy.userId);

                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "dz_uid", resp.dz.uid);
                SharedPreferenceUtil.putInfoString(DzRegisterActivityNew.this,
                        "companyid", resp.dz.companyId);
                startActivity(intent);
                finish();
            } else if (resp.success == 2) {
                MentionUtil.showToast(DzRegisterActivityNew.this, resp.error);
            } else {
                MentionUtil.showToast(DzRegisterActivityNew.this, resp.error);
                finish();
            }
        }
    };
    /**
     * Makes the "not received" link visible; triggered only by the 15 s timer from the code
     * button.
     */
    private Handler showReceiverhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvNotReceiver.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 获取验证码
     */
    private void getCode() {
        // Starts the button countdown first: 60 000 ms total with a 1 000 ms step, i.e. 60 ticks.
        BootrapCount timer = new BootrapCount(this, 60 * 1000, 1000, btnGetCode);
        timer.start();
        String time = System.currentTimeMillis() + "";
        String openudid = Utility.getDeviceId(this);
        // Request signature: MD5 of number, millisecond timestamp, device id and the literal
        // "msg", concatenated in that order; the same timestamp and device id are sent alongside
        // so the server can rebuild it.
        String msg_token = MD5.getMD5(userPhone + time + openudid + "msg");
        map.put("mobile", userPhone);
        map.put("msg_token", msg_token);
        map.put("timestamp", time);
        map.put("openudid", openudid);
        map.put("code_type", "register");
        CommonController.getInstance().post("http://api.recruit.example/Message/send_msg", map, DzRegisterActivityNew.this, handler, CheckCodeResp.class);
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceCode() {
        // Sends only mobile and code_type, but since map is shared, any earlier keys still in it
        // go out too.
        map.put("mobile", userPhone);
        map.put("code_type", "register");
        CommonController.getInstance().post("http://api.recruit.example/Message/voiceSms", map, DzRegisterActivityNew.this, voiceHandler, CheckCodeResp.class);
    }

    private void showDialog() {
        // The first listener is the confirm action, which requests the voice code and closes the
        // dialog; the second only closes it.
        myDialogNew = new SplashMyDialog(this, "获取语音验证码", "验证码将以电话形式通知您，请注意接听", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVoiceCode();
                myDialogNew.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogNew.dismiss();
            }
        });
        myDialogNew.setCancelable(true);
        // Returning false leaves the key event to the dialog's normal handling after the explicit
        // dismiss.
        myDialogNew.setOnKeyListener(new DialogInterface.OnKeyListener() {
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

    private String changeColor(String grayText, String blueText) {
        return "<font color=\"#a9a9a9\">" + grayText + "</font><font color=\"#3696e3\">" + blueText;
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_register_dz_new);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key is handled only through
        // ScreenManager.popActivity.
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (showReceiverTimer != null) {
            showReceiverTimer.cancel();
        }
        // Removes any queued reveal message so the view is not touched after the activity is
        // destroyed.
        showReceiverhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void listenerSoftInput() {
        sv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sv.getRootView().getHeight();
                sv.getHeight();
            }
        });
    }

    /**
     * Groups digits with spaces while typing, caps the digit count at limit, and toggles
     * btnActivate. At exactly limit digits it also asks the server whether the number is usable.
     */
    private void bankCardNumAddSpace(final EditText mEditText, final BootstrapButton btnActivate, final Context context,
                                     final int limit, final int one, final int two, final int three) {
        mEditText.addTextChangedListener(new TextWatcher() {

            // Per-watcher state: lengths before and during the change, the re-entry flag, and the
            // cursor position to restore.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;
            private char[] tempChar;
            // Holds the new text captured in onTextChanged; it is rebuilt into the spaced form in
            // afterTextChanged.
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting is requested only for a real length change beyond 3 characters.
                // During the watcher's own setText, isChanged is already true, so this falls
                // through and resets it, and the nested afterTextChanged skips reformatting.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                    return;
                }
                isChanged = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Counts existing spaces so afterTextChanged can tell how many were added and move
                // the cursor past them.
                temp = s;
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                int selectionStart = mEditText.getSelectionStart();
                int selectionEnd = mEditText.getSelectionEnd();
                // Digit count without spaces, e.g. "138 1234 5678" gives 13 characters but 11
                // digits.
                int new_length = temp.toString().trim().replaceAll(" ", "")
                        .length();
                // Over the limit: removes the character before the cursor and puts the text back,
                // then leaves without reformatting.
                if (new_length > limit) {
                    s.delete(selectionStart - 1, selectionEnd);
                    mEditText.setText(s);
                    mEditText.setSelection(temp.length());
                    return;
                } else if (new_length == limit) {
                    btnActivate.setBootstrapType("default");
                    btnActivate.setEnabled(true);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("mobile", s.toString().trim().replaceAll(" ", ""));
                    CommonController.getInstance().postNoProgressDialog("http://api.recruit.example/FastRecruit/checkMobile", map, DzRegisterActivityNew.this, checkHandler, BaseBean.class);
                } else {
                    btnActivate.setBootstrapType("inverse");
                    btnActivate.setEnabled(false);
                }
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips all spaces first; the index advances only when no character was
                    // deleted so that adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    int konggeNumberC = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        // Because each insert shifts later characters, positions refer to the
                        // spaced result. For "13812345678", a space goes in at 3 giving "138
                        // 12345678", then at 8 giving "138 1234 5678"; positions 14 and 19 lie
                        // past the end.
                        if (i == one || i == two || i == three || i == 19) {
                            buffer.insert(i, ' ');
                            konggeNumberC++;
                        }
                    }

                    // Moves the cursor right by the number of newly added spaces, e.g. typing the
                    // 4th digit adds one space and shifts the cursor one place.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to the rebuilt text so setSelection never receives an
                    // out-of-range index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // This setText re-enters the watcher; the isChanged handling above keeps that
                    // nested pass from reformatting again.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    // Clears the flag after the nested pass so the next user edit is judged on its
                    // own.
                    isChanged = false;
                }

            }
        });
    }

    /**
     * Always returns the same fixed string whatever the context; only updateDevice uses it.
     */
    public String getChanel(Context context) {
        return "000000";
    }
}
