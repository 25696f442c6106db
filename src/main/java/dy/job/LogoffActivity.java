/*
 * Account-deletion screen: the user confirms a prefilled phone number, requests an SMS code,
 * enters it, ticks the agreement box and confirms. getCode posts to the send_msg endpoint and
 * logoff posts to destroy_action. Both send an MD5 token made from phone, timestamp, device id and
 * a fixed suffix, alongside that timestamp and id. A successful deletion calls logout, which signs
 * out of the chat SDK, resets the login flags, ids and cached responses, opens the check-code
 * login screen and closes every tracked activity but SplashActivity. userPhone is shared between
 * the editable field and both requests.
 */
package dy.job;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.hyphenate.EMCallBack;
import com.zenroro.xiaomei.cp.R;

import dy.activity.DemoHelper;
import dy.activity.SplashActivity;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.util.ACache;
import dy.util.BootrapCount;
import dy.util.LoadingViewManager;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class LogoffActivity extends BaseActivity
{

    private EditText etCode;

    private BootstrapButton btnGetCode;
    private String userPhone;
    private CheckBox cb;
    private RelativeLayout rlGetCode;

    @Override
    public void init()
    {
        // Starts from the stored phone, trimmed and with spaces removed, and shows it in the
        // account field.
        userPhone = SharedPreferenceUtil.getInfoString(this, "phone").trim().replace(" ", "").replace(" ", "");
        ((TextView) findViewById(R.id.tvTop)).setText("注销账号");

        EditText etAcount = (EditText) findViewById(R.id.etAcount);
        etAcount.setText(userPhone);
        etAcount.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // From here on userPhone follows the field, so both requests use whatever is
                // typed. It is not trimmed again.
                userPhone = s.toString();

            }
        });

        etCode = (EditText) findViewById(R.id.etCode);
        cb = (CheckBox) findViewById(R.id.cb);

        btnGetCode = (BootstrapButton) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(v ->
        {
            // Blocks the code request on an empty phone; the send code below is skipped.
            if (TextUtils.isEmpty(userPhone))
            {
                MentionUtil.showToast(this, "手机号不能为空");
                return;
            }
            getCode(userPhone);
            // Moves the cursor to the code field so the user can type the SMS code next.
            etCode.requestFocus();
        });
        //注销
        findViewById(R.id.tvLogoff).setOnClickListener(v -> {

            String code = etCode.getText().toString().trim();
            // Checks run in order: code, then phone, then the agreement box. Only the first
            // failing one shows its toast.
            if (TextUtils.isEmpty(code))
            {
                MentionUtil.showToast(this, "请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(userPhone))
            {
                MentionUtil.showToast(this, "手机号不能为空");
                return;
            }

            if (!cb.isChecked())
            {
                MentionUtil.showToast(this, "请阅读并知晓注销协议");
                return;
            }


            logoff(code);

        });


    }

    private void logoff(String code)
    {
        String timestamp = System.currentTimeMillis() + "";
        String uid = Utility.getDeviceId(this);
        // Example: phone P at timestamp T with device id U hashes the string P+T+U+"msg". T and U
        // go in the same request. Neither method clears map first, so keys put by an earlier
        // getCode are still present here.
        String token = MD5.getMD5(userPhone + timestamp + uid + "msg");
        map.put("mobile", userPhone);
        map.put("token", token);
        map.put("timestamp", timestamp);
        map.put("uid", uid);
        // Marks the code as one for account deletion, the same type getCode requests.
        map.put("code_type", "destroy");
        map.put("mCode", code);
        String url = "https://php.jobs.example/UCenter/destroy_action";
        CommonController.getInstance().post(url, map, this, logoffHandler,
                BaseBean.class);
    }

    private void getCode(String userPhone)
    {
        // Disables the button, then BootrapCount counts 60 * 1000 ms in 1000 ms ticks on it.
        btnGetCode.setEnabled(false);
        new BootrapCount(this, 60 * 1000, 1000, btnGetCode).start();
        String timestamp = System.currentTimeMillis() + "";
        String uid = Utility.getDeviceId(this);
        String token = MD5.getMD5(userPhone + timestamp + uid + "msg");
        map.put("mobile", userPhone);
        // Same token recipe as logoff but under different keys: msg_token and openudid instead of
        // token and uid.
        map.put("msg_token", token);
        map.put("timestamp", timestamp);
        map.put("openudid", uid);
        map.put("code_type", "destroy");
        String url = "http://php.jobs.example/Message/send_msg";
        CommonController.getInstance().post(url, map, this, handler,
                CheckCodeResp.class);
    }

    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            // success == 1 confirms the SMS was sent; any other value shows the server's error
            // text.
            if (resp.success == 1)
            {
                runOnUiThread(() -> Toast.makeText(LogoffActivity.this, "验证码已发送，请等待", Toast.LENGTH_SHORT).show());
            }
            else
            {
                runOnUiThread(() -> Toast.makeText(LogoffActivity.this, resp.error, Toast.LENGTH_SHORT).show());

            }
        }

    };

    private Handler logoffHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;
            // On success, is_login is cleared at once, before the SDK logout finishes, so it is
            // false even if onError fires.
            if (baseBean.success == 1)
            {
                MentionUtil.showToast(LogoffActivity.this, "注销成功");
                logout();
                SharedPreferenceUtil.putInfoBoolean(LogoffActivity.this, "is_login", false);
            }
            else
            {
                MentionUtil.showToast(LogoffActivity.this, baseBean.error);
            }
        }

    };

    void logout()
    {
        // Shows a progress dialog that both SDK callbacks dismiss.
        LoadingViewManager.getProgressDialog(this);
        // 调用sdk登出方法
        DemoHelper.getInstance().logout(false, new EMCallBack()
        {

            @Override
            public void onSuccess()
            {
                runOnUiThread(() ->
                {
                    LoadingViewManager.dimissProgressDialog(LogoffActivity.this);
                    // Resets the login and role flags and blanks the stored ids and check code.
                    SharedPreferenceUtil.putInfoBoolean(LogoffActivity.this, "is_login", false);
                    SharedPreferenceUtil.putInfoBoolean(LogoffActivity.this, "hasMerchant", false);
                    SharedPreferenceUtil.putInfoBoolean(LogoffActivity.this, "hasResume", false);
                    SharedPreferenceUtil.putInfoBoolean(LogoffActivity.this, "has_identity", false);
                    SharedPreferenceUtil.putInfoString(LogoffActivity.this, "userId", "");
                    SharedPreferenceUtil.putInfoString(LogoffActivity.this, "companyid", "");
                    SharedPreferenceUtil.putInfoString(LogoffActivity.this, "checkcode", "");

                    // 清除数据
                    ACache.get(LogoffActivity.this).remove("GetDidResp");
                    ACache.get(LogoffActivity.this).remove("RecruitBaseResp");
                    ACache.get(LogoffActivity.this).remove("findresp");
                    // 进入登录页面
                    openActivity(DzCheckCodeLoginActivity.class);
                    // Opens the login screen first, then closes all tracked activities except
                    // SplashActivity, then this one.
                    ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                    finish();


                });
            }

            @Override
            public void onError(int code, String message)
            {
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        LoadingViewManager.dimissProgressDialog(LogoffActivity.this);
                        // On SDK failure only the dialog closes and a toast shows; the other
                        // stored values stay as they were.
                        MentionUtil.showToast(LogoffActivity.this, "unbind devicetokens failed");
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status)
            {

            }
        });
    }

    @Override
    public void loadViewLayout()
    {
        setContentView(R.layout.activity_logoff);
    }
}
