/*
 * Runs a phone-and-password login screen, plus QQ and WeChat sign-in through ShareSDK, and sends a
 * signed-in user to a home screen or a profile-completion screen. The login button checks the
 * fields and posts a login request. Its reply reaches handlerCheckCode, which writes ids and flags
 * through SharedPreferenceUtil and picks the next activity from the stored has_identity and is_dz
 * flags and the is_complete values in the reply. Third-party sign-in keeps the platform's token,
 * id, name, icon, gender and type in fields and posts a thirdpartylogin request.
 * thirdPartyLoginHandler then either finishes the login or passes those fields to
 * BindMobileActivity. Each Handler casts msg.obj back to the response class that was given to
 * CommonController for its request.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chat.EMClient;
import com.zenroro.xiaomei.cp.R;

import dy.activity.ChangeActerActivity;
import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.bean.AboutUsResp;
import dy.bean.AdimageListItem;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.InputPersonalInitActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.MainActivity;
import dy.job.RegisterActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.widget.HelpLoginDialog;
import dy.util.Common;
import dy.util.LoadingViewManager;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.dialog.ReportPhoneDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import kotlin.Unit;

public class DzCheckCodeLoginActivity extends BaseActivity {
    private EditText etAcount, etPassword;
    private TextView tvTop;
    /**
     * Set to 1 when the account field is tapped and to 2 when the password field is tapped.
     */
    private int mark = 0;
    private InputMethodManager intputManager;
    private TextView tvRegister;
    private TextView tvLogin;
    /**
     * Phone and password from the last login attempt, with spaces removed. handlerCheckCode and
     * handlerDid read them when the reply arrives, so they must be set before the request goes
     * out.
     */
    private String userPhone;
    private String userPassword;
    /**
     * appKey, username, icon, type and gender are filled by the QQ or WeChat callbacks before
     * thirdpartylogin is posted. thirdPartyLoginHandler reads them when the server answers 2, to
     * prefill BindMobileActivity.
     */
    private String appKey;
    private String username;
    private String icon;
    private String type;
    private String gender;
    private GetDidResp getDidResp;
    /**
     * Third-party access token taken from PlatformDb and passed to BindMobileActivity as the token
     * extra.
     */
    private String token;
    /**
     * Static, so the last about-us reply outlives this instance and is shared by every instance of
     * the screen. Only handler writes it.
     */
    private static AboutUsResp result;
    private TextView mSwitchLoginServer;


    /**
     * Receives the getAboutUsList reply requested in onCreate and does nothing with it except
     * store it in result.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            result = (AboutUsResp) msg.obj;
        }
    };
    private String codeString;

    /**
     * Handles a device-id reply. On success it caches the reply, saves the did and chains a
     * loginV3 request whose answer goes to handlerCheckCode, so this path ends in the same login
     * handling as the button.
     */
    private Handler handlerDid = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            getDidResp = (GetDidResp) msg.obj;
            if (getDidResp != null) {
                // Cached under the key GetDidResp with a time argument of 86400. The else branch
                // removes the same key, so a failed fetch leaves no cached reply behind.
                mCache.put("GetDidResp", getDidResp, 86400);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "did", getDidResp.did);
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("mobile", userPhone);
                params.put("password", userPassword);
                params.put("did", getDidResp.did);
                CommonController.getInstance().post("https://api.example/User/loginV3", params,
                        DzCheckCodeLoginActivity.this, handlerCheckCode, CheckCodeResp.class);
            } else {
                // On a null reply the user sees a toast and the cached GetDidResp is removed; no
                // login request is sent on this branch.
                MentionUtil.showToast(DzCheckCodeLoginActivity.this, "获取失败");
                mCache.remove("GetDidResp");
            }
        }
    };
    /**
     * Handles the reply to both loginv3 (from the button) and loginV3 (from handlerDid). It
     * expects msg.obj to be a non-null CheckCodeResp. For codes 1 and 5 it also expects resp.dz
     * and resp.dy to be present, since their fields are read without checks.
     */
    private Handler handlerCheckCode = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CheckCodeResp resp = (CheckCodeResp) msg.obj;
            // Code 1 is a full login; it also resets the contact-load flags and resumes JPush.
            if (resp.success == 1) {
                // Reports device details first. That reply is not awaited, so the steps below run
                // at once.
                updateDevice();
                // Both contact-load flags go back to false on each code-1 login; code 5 leaves
                // them as they are.
                SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this,"is_load_contact_dz",false);
                SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this,"is_load_contact",false);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", userPhone);
                // Stores the password from the field, which is trimmed but keeps inner spaces, not
                // userPassword, which had all spaces removed. For input 'ab cd' the stored value
                // is 'ab cd' while 'abcd' was sent.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_password", etPassword.getText().toString().trim());

                //存储商家信息
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "dz_uid", resp.dz.uid);
                // user_name takes the dz title here. The third-party path writes the dy true name
                // under the same key instead.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_name", resp.dz.title);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "companyid", resp.dz.companyId);
                // checkcode is set to "9" on every success path in this class.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "checkcode", "9");

                //**************************存储求职者***************************
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "uid", resp.dy.uid);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "userId", resp.dy.userId);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", userPhone);
                // hasMerchant and hasResume are true only when is_complete equals exactly "1".
                // Null, "0" or any other string gives false, because TextUtils.equals treats null
                // safely.
                if(TextUtils.equals(resp.dz.is_complete,"1")){
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasMerchant", true);
                }else{
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasMerchant", false);
                }
                if(TextUtils.equals(resp.dy.is_complete,"1")){
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasResume", true);
                }else{
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasResume", false);
                }
                // is_login is written before any next screen is started.
                SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "is_login", true);
                // Push is resumed only when it was stopped, so a running push service is left
                // alone.
                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }

                //跳转
                if (SharedPreferenceUtil.getInfoBoolean(DzCheckCodeLoginActivity.this, "has_identity", false)) {
                    Intent intent;
                    if (SharedPreferenceUtil.getInfoBoolean(DzCheckCodeLoginActivity.this, "is_dz", true)) {
                        // A complete dz profile calls Common.loginHX and opens DzMainActivity. An
                        // incomplete one opens CompanyCompleteInfoActivity tagged from=login and
                        // skips loginHX.
                        if(TextUtils.equals(resp.dz.is_complete,"1")){
                            Common.loginHX(DzCheckCodeLoginActivity.this);
                            intent = new Intent(DzCheckCodeLoginActivity.this, DzMainActivity.class);
                            startActivity(intent);
                            // Registers this screen with ScreenManager again after the main screen
                            // starts; the incomplete-profile branches skip this step.
                            ScreenManager.getScreenManager().pushActivity(DzCheckCodeLoginActivity.this);
                        }else {
                            intent = new Intent(DzCheckCodeLoginActivity.this, CompanyCompleteInfoActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                        }
                    } else{
                        // The dy side follows the same rule using resp.dy.is_complete:
                        // MainActivity when it is "1", otherwise InputPersonalInitActivity tagged
                        // from=login.
                        if(TextUtils.equals(resp.dy.is_complete,"1")){
                            Common.loginHX(DzCheckCodeLoginActivity.this);
                            intent = new Intent(DzCheckCodeLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            ScreenManager.getScreenManager().pushActivity(DzCheckCodeLoginActivity.this);
                        }else {
                            intent = new Intent(DzCheckCodeLoginActivity.this, InputPersonalInitActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                        }
                    }
                } else {
                    // With no stored identity the user goes to ChangeActerActivity, and no
                    // is_complete value affects this branch.
                    openActivity(ChangeActerActivity.class);
                }
            }
            else if (resp.success == 3) {
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", userPhone);
                if (!TextUtils.isEmpty(resp.error)) {
                    MentionUtil.showToast(DzCheckCodeLoginActivity.this, resp.error);
                }
            }
            else if (resp.success == 5) {
                updateDevice();
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", userPhone);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_password", etPassword.getText().toString().trim());

                //存储商家信息
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "dz_uid", resp.dz.uid);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_name", resp.dz.title);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "companyid", resp.dz.companyId);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "checkcode", "9");

                //**************************存储求职者***************************
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "uid", resp.dy.uid);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "userId", resp.dy.userId);
                if(TextUtils.equals(resp.dz.is_complete,"1")){
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasMerchant", true);
                }else{
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasMerchant", false);
                }
                if(TextUtils.equals(resp.dy.is_complete,"1")){
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasResume", true);
                }else{
                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "hasResume", false);
                }
                SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "is_login", true);
                //跳转
                if (SharedPreferenceUtil.getInfoBoolean(DzCheckCodeLoginActivity.this, "has_identity", false)) {
                    Intent intent;
                    if (SharedPreferenceUtil.getInfoBoolean(DzCheckCodeLoginActivity.this, "is_dz", true)) {
                        if(TextUtils.equals(resp.dz.is_complete,"1")){
                            Common.loginHX(DzCheckCodeLoginActivity.this);
                            intent = new Intent(DzCheckCodeLoginActivity.this, DzMainActivity.class);
                            startActivity(intent);
                            ScreenManager.getScreenManager().pushActivity(DzCheckCodeLoginActivity.this);
                        }else {
                            intent = new Intent(DzCheckCodeLoginActivity.this, CompanyCompleteInfoActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                        }
                    }else {
                        if(TextUtils.equals(resp.dy.is_complete,"1")){
                            Common.loginHX(DzCheckCodeLoginActivity.this);
                            intent = new Intent(DzCheckCodeLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            ScreenManager.getScreenManager().pushActivity(DzCheckCodeLoginActivity.this);
                        }else {
                            intent = new Intent(DzCheckCodeLoginActivity.this, InputPersonalInitActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                        }
                    }
                } else {
                    openActivity(ChangeActerActivity.class);
                }
            }
            else {
                if (!TextUtils.isEmpty(resp.error)) {
                    MentionUtil.showToast(DzCheckCodeLoginActivity.this, resp.error);
                } else {
                    MentionUtil.showToast(DzCheckCodeLoginActivity.this, "登录失败，请稍后重试");
                }
            }
        }
    };

    /**
     * 设备更新信息
     */
    private void updateDevice(){
        // Builds a device report from the OS release, model, time-zone ID (such as Asia/Shanghai),
        // app version, manufacturer and encoded channel. The report is posted without a token.
        String imei = "";
        String osVersion = android.os.Build.VERSION.RELEASE;//android版本
        String phoneInfo = android.os.Build.MODEL;
        TimeZone tz = TimeZone.getDefault();
        String displayName = tz.toString();
        String ID = tz.getID();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("openudid", imei);
        params.put("client_type", "android");
        params.put("os", osVersion);
        // getChanel returns a fixed string, which is passed through Common.encode before sending.
        params.put("channel", Common.encode(getChanel(DzCheckCodeLoginActivity.this)));
        params.put("zone", ID);
        params.put("device", phoneInfo);
        params.put("version", Common.getVersionName(this));
        params.put("manufacturer", Build.MANUFACTURER);
        // mobile is added only when a phone is known. Spaces are removed in place, so the
        // userPhone field itself changes too.
        if (!TextUtils.isEmpty(userPhone)) {
            userPhone = userPhone.replace(" ", "");
            params.put("mobile", userPhone);
        }

        // The reply goes to a new bare Handler, whose default handleMessage does nothing, so the
        // answer is dropped.
        CommonController.getInstance().postNoToken("http://api.example/System/pushDevice", params, DzCheckCodeLoginActivity.this, new Handler(), GetDidResp.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears every entry in blankj's default SPUtils store each time this screen is created.
        SPUtils.getInstance().clear();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Requests the about-us list with an empty parameter map; the reply lands in handler and
        // then in result.
        CommonController.getInstance().post("http://api.example/FastRecruit/getAboutUsList", params,
                this, handler, AboutUsResp.class);
        // Registers this screen with ScreenManager. On third-party success,
        // popAllActivityExceptOne(DzCheckCodeLoginActivity.class) keeps this class and closes the
        // other tracked screens.
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void init() {
        // Looks up views in the layout set by loadViewLayout, so that layout must already be the
        // content view when init runs.
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.getPaint().setFakeBoldText(true);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        etAcount = (EditText) findViewById(R.id.etAcount);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        listenerSoftInput();
        // The guest entry opens MainActivity without logging in or storing anything.
        findViewById(R.id.tv_guest).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        });
        etAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mark = 1;
            }
        });
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mark = 2;
            }
        });
        //找回密码
        findViewById(R.id.tvFindBackPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgotten-password link opens SetUPUserPasswordActivity tagged with this
                // class name as from.
                Intent intent = new Intent(DzCheckCodeLoginActivity.this, SetUPUserPasswordActivity.class);
                intent.putExtra("from", "DzCheckCodeLoginActivity");
                startActivity(intent);
            }
        });
        //QQ登录
        findViewById(R.id.rlQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ sign-in. showUser(null) below authorizes and fetches the profile, and the
                // listener acts only on ACTION_USER_INFOR.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform plat, int action, Throwable arg2) {
                        // An error that carries no Throwable for a user-info action is handled
                        // exactly like onComplete, so both callbacks post the same thirdpartylogin
                        // request.
                        if (arg2 == null && action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = plat.getDb();//获取平台数据DB
                            platDB.getToken();//获取授权token
                            platDB.getUserGender();//获取用户性别
                            platDB.getUserIcon();//获取用户头像
                            platDB.getUserId();//获取用户ID
                            platDB.getUserName();//获取用户名字
                            Log.i("aab", "platDB.getUserGender()=" + platDB.getUserGender());
                            Log.i("aab", "platDB.getUserIcon()=" + platDB.getUserIcon());
                            Log.i("aab", "platDB.getUserId()=" + platDB.getUserId());
                            Log.i("aab", "platDB.getUserName()=" + platDB.getUserName());

                            // The fields are saved before posting because thirdPartyLoginHandler
                            // reads them when the answer is 2. For QQ, gender goes through
                            // changeGender and the icon URL through changeString.
                            token = platDB.getToken();
                            gender = changeGender(platDB.getUserGender());
                            icon = changeString(platDB.getUserIcon());
                            appKey = platDB.getUserId();
                            username = platDB.getUserName();
                            type = "1";

                            // Only appkey and type "1" go to the server; the token, name, icon and
                            // gender wait for the bind screen.
                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("appkey", platDB.getUserId());
                            params.put("type", "1");
                            CommonController.getInstance().post("http://api.example/company/thirdpartylogin", params,
                                    DzCheckCodeLoginActivity.this, thirdPartyLoginHandler, CheckCodeResp.class);
                        }
                    }

                    @Override
                    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                        // Same handling as the error branch above, without the Throwable check.
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = plat.getDb();//获取平台数据DB
                            platDB.getToken();//获取授权token
                            platDB.getUserGender();//获取用户性别
                            platDB.getUserIcon();//获取用户头像
                            platDB.getUserId();//获取用户ID
                            platDB.getUserName();//获取用户名字
                            Log.i("aab", "platDB.getUserGender()=" + platDB.getUserGender());
                            Log.i("aab", "platDB.getUserIcon()=" + platDB.getUserIcon());
                            Log.i("aab", "platDB.getUserId()=" + platDB.getUserId());
                            Log.i("aab", "platDB.getUserName()=" + platDB.getUserName());

                            token = platDB.getToken();
                            gender = changeGender(platDB.getUserGender());
                            icon = changeString(platDB.getUserIcon());
                            appKey = platDB.getUserId();
                            username = platDB.getUserName();
                            type = "1";

                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("appkey", platDB.getUserId());
                            params.put("type", "1");
                            CommonController.getInstance().post("http://api.example/company/thirdpartylogin", params,
                                    DzCheckCodeLoginActivity.this, thirdPartyLoginHandler, CheckCodeResp.class);
                        }
                    }

                    // Cancelling authorization posts nothing and leaves the fields from any
                    // earlier attempt in place.
                    @Override
                    public void onCancel(Platform plat, int action) {
                    }
                });
                qq.showUser(null);//授权并获取用户信息

            }
        });
        //微信登录
        findViewById(R.id.rlWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat sign-in works like QQ but uses type "2", and gender and icon are kept as
                // the platform returns them.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Logs whether a stored WeChat authorization is still valid; the result does not
                // change what happens next.
                Log.i("aab", "wechat====" + wechat.isAuthValid());
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform plat, int action, Throwable arg2) {
                        // As with QQ, an error without a Throwable for a user-info action takes
                        // the same path as completion.
                        if (arg2 == null && action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = plat.getDb();//获取平台数据DB
                            platDB.getToken();//获取授权token
                            platDB.getUserGender();//获取用户性别
                            platDB.getUserIcon();//获取用户头像
                            platDB.getUserId();//获取用户ID
                            platDB.getUserName();//获取用户名字
                            Log.i("aab", "platDB.getUserGender()=" + platDB.getUserGender());
                            Log.i("aab", "platDB.getUserIcon()=" + platDB.getUserIcon());
                            Log.i("aab", "platDB.getUserId()=" + platDB.getUserId());
                            Log.i("aab", "platDB.getUserName()=" + platDB.getUserName());

                            token = platDB.getToken();
                            gender = platDB.getUserGender();
                            icon = platDB.getUserIcon();
                            appKey = platDB.getUserId();
                            username = platDB.getUserName();
                            type = "2";

                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("appkey", platDB.getUserId());
                            params.put("type", "2");
                            CommonController.getInstance().post("http://api.example/company/thirdpartylogin", params,
                                    DzCheckCodeLoginActivity.this, thirdPartyLoginHandler, CheckCodeResp.class);
                        }
                    }

                    @Override
                    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = plat.getDb();//获取平台数据DB
                            platDB.getToken();//获取授权token
                            platDB.getUserGender();//获取用户性别
                            platDB.getUserIcon();//获取用户头像
                            platDB.getUserId();//获取用户ID
                            platDB.getUserName();//获取用户名字
                            Log.i("aab", "platDB.getUserGender()=" + platDB.getUserGender());
                            Log.i("aab", "platDB.getUserIcon()=" + platDB.getUserIcon());
                            Log.i("aab", "platDB.getUserId()=" + platDB.getUserId());
                            Log.i("aab", "platDB.getUserName()=" + platDB.getUserName());

                            token = platDB.getToken();
                            gender = platDB.getUserGender();
                            icon = platDB.getUserIcon();
                            appKey = platDB.getUserId();
                            username = platDB.getUserName();
                            type = "2";


                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("appkey", platDB.getUserId());
                            params.put("type", "2");
                            CommonController.getInstance().post("http://api.example/company/thirdpartylogin", params,
                                    DzCheckCodeLoginActivity.this, thirdPartyLoginHandler, CheckCodeResp.class);
                        }
                    }

                    @Override
                    public void onCancel(Platform plat, int action) {
                    }
                });
                // authorize() is called before showUser(null). Both report through the listener
                // set above, which reacts only to user-info actions.
                wechat.authorize();//授权
                wechat.showUser(null);//获取用户信息
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole click body is in one try block, so any exception only prints a stack
                // trace and the click ends without a message.
                try {
                    hideKeyboard();
                    // pushupdateday is reset to empty on every login click, even one that stops at
                    // validation below.
                    SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "pushupdateday", "");
                    // Spaces are removed after trimming, so '123 4567 8901' becomes '12345678901'.
                    // An entry of only spaces becomes empty and is rejected by the check below.
                    userPhone = etAcount.getText().toString().trim();
                    userPhone = userPhone.replaceAll(" ", "");
                    if (TextUtils.isEmpty(userPhone)) {
                        MentionUtil.showToast(DzCheckCodeLoginActivity.this, "输入手机号码");
                        return;
                    }
                    userPassword = etPassword.getText().toString().trim();
                    userPassword = userPassword.replaceAll(" ", "");
                    if (TextUtils.isEmpty(userPassword)) {
                        MentionUtil.showToast(DzCheckCodeLoginActivity.this, "输入密码");
                        return;
                    }
                    // An unchecked agreement box stops the login and shows HelpLoginDialog. Its
                    // confirm callback ticks the box and calls performClick, which runs this
                    // listener again from the top, and this check now passes.
                    CheckBox cb = findViewById(R.id.cb);
                    if(!cb.isChecked()){
                        new HelpLoginDialog(DzCheckCodeLoginActivity.this, () -> {
                            CheckBox cb1 = findViewById(R.id.cb);
                            cb1.setChecked(true);
                            tvLogin.performClick();
                            // The callback is a Kotlin function type that returns Unit, hence
                            // Unit.INSTANCE.
                            return Unit.INSTANCE;
                        }).show();
                        return;
                    }
                    // SDK setup runs only while agree_pri is false. The flag is set to true right
                    // after, so only the first login that passes the checks does this setup.
                    if(!SharedPreferenceUtil.getInfoBoolean(DzCheckCodeLoginActivity.this,"agree_pri",false)) {
                        // Initializes the Baidu map SDK on the click thread with the application
                        // context.
                        SDKInitializer.initialize(MyApplication.getInstance().getApplicationContext());
                        Runnable initTask = new Runnable() {
                            @Override
                            public void run() {

                                // Chat helper setup runs on a new thread. Groups and conversations
                                // load only if the helper reports a logged-in user, and the login
                                // request below does not wait for this thread.
                                DemoHelper.getInstance().init(MyApplication.getInstance().getApplicationContext());
                                if(DemoHelper.getInstance().isLoggedIn()) {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                }
                            }
                        };
                        new Thread(initTask).start();
                    }

                    SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this,"agree_pri",true);
                    // The phone and the space-stripped password are stored before the request is
                    // sent, so they persist even if the login fails.
                    SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", userPhone);
                    SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_password", userPassword);
                    String phoneInfo = android.os.Build.MODEL;//手机型号
                    // Build.ID is sent both as dsn and as openudid.
                    String sn = Build.ID;//系统构建ID
                    String osVersion = android.os.Build.VERSION.RELEASE;//android版本
                    TimeZone tz = TimeZone.getDefault();
                    String displayName = tz.toString();
                    String ID = tz.getID();
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("mobile", userPhone);
                    params.put("password", userPassword);
                    params.put("dsn", sn);
                    params.put("openudid", sn);
                    params.put("clientType", "android");
                    params.put("chanel", Common.encode(getChanel(DzCheckCodeLoginActivity.this)));
                    params.put("os", osVersion);
                    params.put("zone", ID);
                    params.put("device", phoneInfo);
                    params.put("app_type","4");
                    params.put("version", Common.getVersionName(DzCheckCodeLoginActivity.this));
                    // The reply is handled by handlerCheckCode.
                    CommonController.getInstance().post("https://api.example/FastRecruit/loginv3",
                            params, DzCheckCodeLoginActivity.this, handlerCheckCode, CheckCodeResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Register passes the account text trimmed but with inner spaces kept, unlike the
                // login path.
                Intent intent = new Intent(DzCheckCodeLoginActivity.this, DzRegisterActivityNew.class);
                intent.putExtra("phone", etAcount.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Whatever formatting this helper applies to the account field, the login click and
        // updateDevice both remove spaces before they send the phone.
        Utility.bankCardNumAddSpace(etAcount, this, 11, 3, 8, 14);

        findViewById(R.id.tv_user_pri).setOnClickListener(v -> {
            // The agreement, privacy and report links each open UrlFragmentActivity with a title
            // extra and a url_string extra.
            Intent intent = new Intent(this,UrlFragmentActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("url_string","http://web.example/Jp/cp_userAgreement.html");
            startActivity(intent);
        });

        findViewById(R.id.tv_cov_pri).setOnClickListener(v -> {
            Intent intent = new Intent(this,UrlFragmentActivity.class);
            intent.putExtra("title","隐私政策");
            intent.putExtra("url_string","http://web.example/Jp/cp_privacyPolicy.html");
            startActivity(intent);
        });

        findViewById(R.id.tv_info_pri).setOnClickListener(v -> {
            Intent intent = new Intent(this,UrlFragmentActivity.class);
            intent.putExtra("title","信息公开及投诉举报");
            intent.putExtra("url_string","http://web.example/jp/userReport.html");
            startActivity(intent);
        });

        findViewById(R.id.tv_phone).setOnClickListener(v ->{
            // Opens ReportPhoneDialog over this screen.
            new ReportPhoneDialog(this).show();
        });

        //人力资源服务许可证
        findViewById(R.id.tv_rlzy).setOnClickListener( v -> {
            // Builds a one-item list from the image URL stored under xm_rlzy and opens the viewer
            // at position 0. The ArrayList is passed through the Serializable overload of
            // putExtra, so its items are serialized with it.
            ArrayList<AdimageListItem> items = new ArrayList<>();
            AdimageListItem item = new AdimageListItem();
            item.ad_image = SharedPreferenceUtil.getInfoString(this, "xm_rlzy");
            items.add(item);
            Intent intent=new Intent(this, JobDetailBigPhotoActivity.class);
            intent.putExtra("topiclist_photos", items);
            intent.putExtra("topiclist_photo_position", 0);
            intent.putExtra("top_title", "人力资源服务许可证");
            startActivity(intent);
            // Fade animations replace the default transition for this start.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
        });

        //营业执照
        findViewById(R.id.tv_yyzz).setOnClickListener( v ->{
            // Same viewer flow as above, using the image stored under xm_yyzz.
            ArrayList<AdimageListItem> items = new ArrayList<>();
            AdimageListItem item = new AdimageListItem();
            item.ad_image = SharedPreferenceUtil.getInfoString(this, "xm_yyzz");
            items.add(item);
            Intent intent=new Intent(this, JobDetailBigPhotoActivity.class);
            intent.putExtra("topiclist_photos", items);
            intent.putExtra("topiclist_photo_position", 0);
            intent.putExtra("top_title", "营业执照");
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
        });
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. If no view has focus,
     * nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * Returns markup that puts color32 inside one font tag, then adds a second font tag in another
     * colour in front of color255.
     */
    private String changeColor(String color32, String color255) {
        return "<font color=\"#a9a9a9\">" + color32 + "</font><font color=\"#fc3863\">" + color255;
    }

    @Override
    public void loadViewLayout() {
        // Layout for this screen; init looks up its views here.
        setContentView(R.layout.check_code_login_activity_dz);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the thirdpartylogin reply from the QQ and WeChat paths. Code 1 completes the login,
     * 2 sends the user to bind a phone, and 3 or 5 shows any error and opens RegisterActivity; any
     * other code does nothing.
     */
    private Handler thirdPartyLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp.success == 1) {
                // 登录成功,关闭所有活动页面
                LoadingViewManager.getProgressDialog(DzCheckCodeLoginActivity.this);
                ScreenManager.getScreenManager().popAllActivityExceptOne(DzCheckCodeLoginActivity.class);
                ScreenManager.getScreenManager().popAllActivityExceptOne(DzCheckCodeLoginActivity.class);
                SharedPreferenceUtil.putInfoBoolean(DzCheckCodeLoginActivity.this, "is_login", true);
                // phone comes from the account field as it stands. On this path the field may be
                // empty, because no phone login was needed.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", etAcount.getText().toString().trim());
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_password", etPassword.getText().toString().trim());

                //**************************存储商家信息***************************
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "dz_uid", resp.dz.uid);
                // user_name and rcloud_token are each written twice in this block; the later dy
                // values, userInfo.true_name and dy.token, are what remain.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_name", resp.dz.title);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "rcloud_token", resp.dz.token);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "companyid", resp.dz.companyId);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "checkcode", "9");
                //**************************存储求职者***************************
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "uid", resp.dy.uid);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "userId", resp.dy.userId);
                // Expects resp.dy.userInfo to be present; its fields are read without a check.
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_name", resp.dy.userInfo.true_name);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_gender", resp.dy.userInfo.gender);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_logo", resp.dy.userInfo.logo);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_birthday", resp.dy.userInfo.birthday);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "user_age", resp.dy.userInfo.age);
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "phone", etAcount.getText().toString().trim());
                SharedPreferenceUtil.putInfoString(DzCheckCodeLoginActivity.this, "rcloud_token", resp.dy.token);
                // On code 1 this path opens DzMainActivity without looking at is_dz, has_identity
                // or is_complete.
                Common.loginHX(DzCheckCodeLoginActivity.this);
                Intent intent = new Intent(DzCheckCodeLoginActivity.this, DzMainActivity.class);
                startActivity(intent);
                ScreenManager.getScreenManager().pushActivity(DzCheckCodeLoginActivity.this);
            } else if (resp.success == 2) {
                // Each extra is added only when its field is non-empty, so BindMobileActivity must
                // handle any of them being absent.
                Intent intent = new Intent(DzCheckCodeLoginActivity.this, BindMobileActivity.class);
                //（第三方）账号token
                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("token", token);
                }
                //（第三方）账号ID
                if (!TextUtils.isEmpty(appKey)) {
                    intent.putExtra("appkey", appKey);
                }
                //（第三方）账号名字
                if (!TextUtils.isEmpty(username)) {
                    intent.putExtra("user_name", username);
                }
                //（第三方）账号头像
                if (!TextUtils.isEmpty(icon)) {
                    intent.putExtra("icon", icon);
                }
                //（第三方）账号来源 1=QQ，2=微信
                if (!TextUtils.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
                //（第三方）账号性别
                if (!TextUtils.isEmpty(gender)) {
                    intent.putExtra("user_gender", gender);
                }
                startActivity(intent);
            } else if (resp.success == 3 || resp.success == 5) {
                if (!TextUtils.isEmpty(resp.error)) {
                    MentionUtil.showToast(DzCheckCodeLoginActivity.this, resp.error);
                }
                openActivity(RegisterActivity.class);
            }
        }
    };

    /**
     * Replaces a trailing "40" with "100", for example "abc/40" becomes "abc/100"; any other
     * string comes back unchanged. icon must not be null, since endsWith is called on it.
     */
    private String changeString(String icon) {
        String string = icon;
        if (string.endsWith("40")) {
            string = new String();
            // Because the string ends with "40", lastIndexOf finds that suffix, so only the last
            // two characters are replaced: "a40b40" gives "a40b100".
            int index = icon.lastIndexOf("40");
            string = icon.substring(0, index) + "100";
        }
        return string;
    }

    /**
     * "m" maps to "男", and any other non-empty value, such as "f" or "x", maps to "女". Null and
     * empty values are returned unchanged.
     */
    private String changeGender(String userGender) {
        String string = userGender;
        if (!TextUtils.isEmpty(string)) {
            if (TextUtils.equals("m", userGender)) {
                string = "男";
            } else {
                string = "女";
            }
        }
        return string;
    }


    private void listenerSoftInput() {
    }

    /**
     * Returns a fixed channel string. Callers pass it through Common.encode before sending it as
     * channel or chanel.
     */
    public String getChanel(Context context) {
        return "000000";
    }

    /**
     * 禁止点击返回
     */
    @Override
    public void onBackPressed() {
    }
}
