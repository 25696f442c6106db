/*
 * Lets a signed-in user choose between the company (dz) side and the job-seeking side, and sends
 * them to the right screen based on server data and stored SharedPreferenceUtil flags. onCreate
 * starts two requests. getCompanyPersonInfo's answer is what wires the company button through
 * onCompanyPersonInfo. getRegisterStep's answer reaches goToStep, which records in hasResume and
 * RegisterHelper whether the resume is finished and which step is next. init wires the job-seeking
 * button, which reads those results, and the logout link. Logout then runs openLoginActivity,
 * getUserMobile, loginByPhone and handlerCheckCode, which store the login reply and pick the next
 * screen.
 */
package dy.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.activity.register.RegisterHelper;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.bean.JavaBaseBean;
import dy.bean.JobResponse;
import dy.bean.RegisterStepBean;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.job.BaseActivity;
import dy.job.InputPersonalInitActivity;
import dy.job.MainActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.company.ProcessActivity;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.user.OnKeyListener;
import dy.user.ShanYanManager;
import dy.util.ACache;
import dy.util.Common;
import dy.util.LoadingViewManager;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.TimeZone;

/**
 * Registered with ScreenManager in onCreate, which lets startCommonLoginPage ask ScreenManager to
 * pop all activities except this class.
 */
public class ChangeActerActivity extends BaseActivity {
    private TextView tvLogout;

    /**
     * Overrides back with an empty body and no super call, so the back key does nothing here. The
     * user leaves this screen only through the two role buttons, logout or the login callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);

        // The rlDz button gets its click listener only inside onCompanyPersonInfo, so it stays
        // inert until this request answers, whether it succeeds or fails.
        getCompanyPersonInfo();
        getRegisterStep();
    }

    private void getRegisterStep() {
        // Results are observed on the main thread, where goToStep writes the hasResume flag read
        // by the job-seeking click handler. The error lambda is empty, so on failure hasResume
        // keeps its earlier stored value and no step is set.
        Api.getInstance().getStepResume()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goToStep, new NetErrorAction(throwable -> {}));
    }

    private void getCompanyPersonInfo() {
        Api.getInstance().getPersonInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(companyPersonInfoDataJobResponse -> {
                    // Only success == 1 passes real data on. Any other code shows the server error
                    // and still calls onCompanyPersonInfo with null, so the button is wired either
                    // way.
                    if (companyPersonInfoDataJobResponse.getSuccess() == 1) {
                        CompanyPersonInfoData data = companyPersonInfoDataJobResponse.getList();
                        onCompanyPersonInfo(data);
                    } else {
                        ToastUtil.showToast(ChangeActerActivity.this, getString(R.string.icon_error), companyPersonInfoDataJobResponse.getError(), 0);
                        onCompanyPersonInfo(null);
                    }
                }, new NetErrorAction(httpError -> {
                    ToastUtil.showToast(ChangeActerActivity.this, getString(R.string.icon_error), httpError.getMessage(), 0);
                    onCompanyPersonInfo(null);
                }));
    }

    /**
     * Each call replaces the rlDz listener, which captures the data passed in. With null data a
     * click re-requests the info instead of routing; that request installs a fresh listener, so
     * the user must click again once it answers.
     */
    private void onCompanyPersonInfo(CompanyPersonInfoData data) {
        findViewById(R.id.rlDz).setOnClickListener(view -> {
            // is_dz is stored as true before the login check. handlerCheckCode and updateDevice
            // read it later to decide which side this user is on.
            SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_dz", true);
            //登录IM系统
            Common.loginHX(ChangeActerActivity.this);
            // postLastUserRole is called with 1 for the company button here and with 2 for the
            // job-seeking button in init.
            postLastUserRole(1);

            if (SharedPreferenceUtil.isLogin(ChangeActerActivity.this)) {
                HttpLog.i("aab", SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "hasMerchant", false) + "");
                if (data == null) {
                    getCompanyPersonInfo();
                    return;
                }
                // A tenant status of "0" sends the user to ProcessActivity and closes this screen.
                // Any other status falls through to the completeness check.
                if (data.getCompany_tenant_status().equals("0")){
                    startActivity(new Intent(this, ProcessActivity.class));
                    finish();
                } else {
                    // Either condition forces the info form: should_complete 1 or is_old_user 0
                    // opens CompanyCompleteInfoActivity with from=login. With should_complete 0
                    // and is_old_user 1 the user goes to DzMainActivity instead.
                    if (data.getShould_complete() == 1 || data.getIs_old_user() == 0) {
                        Intent intent = new Intent(ChangeActerActivity.this, CompanyCompleteInfoActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                        finish();
                    } else {
                        // Only this branch sets has_identity on the company side, and it does not
                        // call finish, so this screen stays underneath DzMainActivity.
                        SharedPreferenceUtil.putInfoBoolean(this, "has_identity", true);
                        startActivity(new Intent(ChangeActerActivity.this, DzMainActivity.class));
                    }
                }
            } else {
                // Users who are not logged in go to the code login screen, and this chooser
                // closes.
                openActivity(DzCheckCodeLoginActivity.class);
                ChangeActerActivity.this.finish();
            }
        });
    }

    /**
     * Reports the chosen role as lastLoginRole, without waiting for the result. The stored mobile
     * has all whitespace removed by the \s* pattern, so "12 34" is sent as "1234"; an empty string
     * is sent when no phone is stored. Neither result callback changes anything visible.
     */
    private void postLastUserRole(int role){
        JSONObject jsonObject = new JSONObject();
        String mobile = SharedPreferenceUtil.getInfoString(ChangeActerActivity.this, "phone");
        jsonObject.put("mobile", !TextUtils.isEmpty(mobile) ? mobile.replaceAll("\\s*", "") : "");
        jsonObject.put("lastLoginRole", role);
        Api.getInstance().updateUserInfo(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(JavaBaseBean codeBean) throws Exception {
                        if (codeBean != null){
                            int code = codeBean.code;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Turns the server's register_step into a step number kept by RegisterHelper, which
     * nextRegister later uses to pick an activity. hasResume is reset to false first, so a failed
     * or partial response cannot leave an earlier true value in place.
     */
    private void goToStep(JobResponse<RegisterStepBean> response) {
        int step = 0;
        SharedPreferenceUtil.putInfoBoolean(this, "hasResume", false);
        // A non-success response, or one without user_append below, restarts registration at step
        // 0.
        if (response.getSuccess() != 1) {
            RegisterHelper.getHelper().setCurrnetStep(0);
            return;
        }

        RegisterStepBean registerStepBean = response.getList();
        RegisterStepBean.UserAppend userAppend = registerStepBean.user_append;
        RegisterStepBean.EducationExp educationExp = registerStepBean.education_experience;
        RegisterStepBean.WorkExp workExp = registerStepBean.work_experience;

        if (userAppend == null) {
            RegisterHelper.getHelper().setCurrnetStep(0);
            return;
        }

        // isStudent is true only when first_job_time equals this exact literal. It is passed to
        // RegisterHelper and swaps steps 2 and 4 in the mapping below.
        boolean isStudent = "在校生".equals(userAppend.first_job_time);
        RegisterHelper.getHelper().setSchool(isStudent);
        String register_step = userAppend.register_step;
        // Mapping: base gives 1, intention 3, self_evaluate 5. education gives 2 for students and
        // 4 otherwise, and work_experience gives the reverse. Any other value, including null,
        // leaves step at 0.
        if ("base".equals(register_step)) {
            step = 1;
        } else if ("education".equals(register_step)) {
            if (isStudent) {
                step = 2;
            } else {
                step = 4;
            }
        } else if ("work_experience".equals(register_step)) {
            if (!isStudent) {
                step = 2;
            } else {
                step = 4;
            }
        } else if ("intention".equals(register_step)) {
            step = 3;
        } else if ("self_evaluate".equals(register_step)) {
            step = 5;
        }

        // step 5 means the resume is complete
        if(step == 5){
            // A complete resume only sets hasResume to true and returns, so RegisterHelper keeps
            // whatever step it had before.
            SharedPreferenceUtil.putInfoBoolean(this, "hasResume", true);
            return;
        } else {
            // For example, a non-student whose register_step is education stores step 4 here.
            RegisterHelper.getHelper().setCurrnetStep(step);
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.change_acter_activity);
    }

    @Override
    public void init() {
        findViewById(R.id.rlFindJob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the job-seeking side clears is_dz and sets has_identity first.
                // handlerCheckCode and updateDevice then treat this user as the user side.
                SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_dz", false);
                SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "has_identity", true);
                postLastUserRole(2);

                if (SharedPreferenceUtil.isLogin(ChangeActerActivity.this)) {
                    HttpLog.i("aab", SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "hasResume", false) + "");
                    // hasResume is written by goToStep or by a login reply. If goToStep has not
                    // answered yet, this still reads the value stored earlier.
                    if (SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "hasResume", false)) {
                        //登录IM系统
                        Common.loginHX(ChangeActerActivity.this);
                        Intent intent = new Intent(ChangeActerActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // Confirm opens whatever nextRegister returns for the step goToStep
                        // stored. Cancel still logs into IM and opens MainActivity even though the
                        // resume is unfinished.
                        myDialog = new MyDialog(ChangeActerActivity.this, "提示", "简历未完善，是否去填写简历？", view12 -> {
                            openActivity(RegisterHelper.getHelper().nextRegister());
                        });
                        myDialog.setOnCalcelClickListener(view1 -> {
                            myDialog.dismiss();
                            //登录IM系统
                            Common.loginHX(ChangeActerActivity.this);
                            Intent intent = new Intent(ChangeActerActivity.this, MainActivity.class);
                            startActivity(intent);
                        });
                        myDialog.show();
                    }
                } else {
                    // Users who are not logged in go to the code login screen, the same as the
                    // company button.
                    openActivity(DzCheckCodeLoginActivity.class);
                    ChangeActerActivity.this.finish();
                }
            }
        });
        tvLogout = (TextView) findViewById(R.id.tvLogout);
        tvLogout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvLogout.getPaint().setAntiAlias(true); //抗锯齿
        // The underlined logout link starts logout, which clears local login state only if the IM
        // logout succeeds.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    /**
     * Shows a progress dialog, then asks DemoHelper to log out of IM, passing false as the first
     * argument. Both outcomes switch to the UI thread with runOnUiThread before touching the
     * dialog or preferences.
     */
    void logout() {
        LoadingViewManager.getProgressDialog(ChangeActerActivity.this);
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only after a successful IM logout are the login flags, ids, checkcode
                        // and the cached GetDidResp and findresp entries cleared. The one-key
                        // login flow then starts from this screen.
                        LoadingViewManager.dimissProgressDialog(ChangeActerActivity.this);
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_login", false);
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "has_identity", false);
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasMerchant", false);
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasResume", false);
                        SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "userId", "");
                        SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "companyid", "");
                        SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "checkcode", "");
                        ACache.get(ChangeActerActivity.this).remove("GetDidResp");
                        ACache.get(ChangeActerActivity.this).remove("findresp");
                        openLoginActivity();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On failure nothing local is cleared, so the app still treats the user as
                        // logged in; only a toast is shown.
                        LoadingViewManager.dimissProgressDialog(ChangeActerActivity.this);
                        MentionUtil.showToast(ChangeActerActivity.this, "unbind devicetokens failed");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Hands control to ShanYanManager's login screen. A token goes on to getUserMobile, the
     * fallback choice opens the code login page, and cancel only finishes this activity, whose
     * login state logout has already cleared.
     */
    private void openLoginActivity() {
        ShanYanManager.getInstance(this).startLoginActivity(new OnKeyListener() {
            @Override
            public void onGetToken(String token) {
                getUserMobile(token);
            }

            @Override
            public void goToCommonLoginPage() {
                startCommonLoginPage();
            }

            @Override
            public void onCancel() {
                ChangeActerActivity.this.finish();
            }
        });
    }

    /**
     * Opens the code login screen, asks ScreenManager to pop every activity except this class,
     * then finishes this one.
     */
    private void startCommonLoginPage(){
        openActivity(DzCheckCodeLoginActivity.class);
        ScreenManager.getScreenManager().popAllActivityExceptOne(ChangeActerActivity.class);
        finish();
    }

    /**
     * The received string is parsed as JSON. Its token field, together with the fixed client type
     * and app id, is sent to look up the phone number. Any parse or setup exception falls back to
     * the code login page.
     */
    private void getUserMobile(String result) {
        try {
            org.json.JSONObject jo = new org.json.JSONObject(result);
            String token = jo.optString("token");
            String clientType = "android";
            String appId = "YOUR_APP_ID";

            // Unlike the other requests in this class, this chain has no observeOn(main thread).
            // That is why the error path switches to the UI thread itself before opening the login
            // page.
            Api.getInstance().getUserMobile(token, clientType, appId)
                    .subscribe(new Consumer<JobResponse<String>>() {
                        @Override
                        public void accept(JobResponse<String> codeBean) throws Exception {
                            if (codeBean != null){
                                String mobile = codeBean.getData();
                                loginByPhone(mobile);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            runOnUiThread(() -> startCommonLoginPage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            startCommonLoginPage();
        }
    }

    /**
     * Stores the phone number first, so updateDevice and postLastUserRole can read it later. It
     * then posts a password-free login with device fields: Build.ID fills both dsn and openudid,
     * and zone ends up as the time zone ID, such as "Europe/Paris". The reply arrives in
     * handlerCheckCode as a CheckCodeResp.
     */
    private void loginByPhone(String phoneNum) {
        SharedPreferenceUtil.putInfoString(this, "phone", phoneNum);
        String clientType = "android";
        String type = "4";
        String dsn = Build.ID;
        String openudid = Build.ID;

        String os = android.os.Build.VERSION.RELEASE;
        String device = Build.MODEL;

        TimeZone tz = TimeZone.getDefault();
        String zone = tz.toString();
        zone = tz.getID();
        String channel = "000000";
        String platform = "Android";

        LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("mobile", phoneNum);
        mParams.put("dsn", dsn);
        mParams.put("openudid", openudid);
        mParams.put("clientType", clientType);

        channel = Common.encode(channel);
        mParams.put("chanel", channel);
        mParams.put("os", os);
        mParams.put("zone", zone);
        mParams.put("device", device);
        mParams.put("app_type", type);
        String version = Common.getVersionName(ChangeActerActivity.this);
        mParams.put("version", version);
        // The JPush registration id goes in as push_id, so the login can be tied to this device's
        // push registration.
        String registrationID = JPushInterface.getRegistrationID(ChangeActerActivity.this);
        mParams.put("push_id", registrationID);
        mParams.put("platform", platform);

        CommonController.getInstance().post("https://api.example/FastRecruit/noPasswordLogin", mParams, ChangeActerActivity.this, handlerCheckCode, CheckCodeResp.class);
    }

    /**
     * Receives the CheckCodeResp from loginByPhone in msg.obj. Null falls back to code login
     * before the try block. success 1 and success 5 both save ids and completion flags and then
     * route. Only 1 also stores the password, resets the contact-load flags and resumes push.
     * success 3 does nothing. Any other code shows the error and falls back. The finally block
     * finishes this activity on every path that reaches the try, including exceptions.
     */
    private Handler handlerCheckCode = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp == null) {
                startCommonLoginPage();
                return;
            }
            try {
                if (resp.success == 1) {
                    SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_load_contact_dz", false);
                    SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_load_contact", false);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "user_password", resp.dy.password);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "companyid", resp.dz.companyId);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "userId", resp.dy.userId);
                    // TextUtils.equals handles null safely, so an is_complete that is missing or
                    // anything other than "1" stores false.
                    if (TextUtils.equals(resp.dz.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasMerchant", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasMerchant", false);
                    }
                    if (TextUtils.equals(resp.dy.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasResume", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasResume", false);
                    }
                    SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_login", true);
                    // updateDevice runs after is_login is written. It skips everything when
                    // SharedPreferenceUtil.isLogin returns false.
                    updateDevice();
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    // has_identity is false after logout, so a fresh login reopens this chooser.
                    // Otherwise is_dz picks the side, treated as the company side when unset, and
                    // that side's is_complete chooses between the main screen and the completion
                    // form.
                    if (SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "has_identity", false)) {
                        if (SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "is_dz", true)) {
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                //登录IM系统
                                Common.loginHX(ChangeActerActivity.this);
                                Intent intent = new Intent(ChangeActerActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(ChangeActerActivity.this);
                            } else {
                                Intent intent = new Intent(ChangeActerActivity.this, CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        } else {
                            if (TextUtils.equals(resp.dy.is_complete, "1")) {
                                //登录IM系统
                                Common.loginHX(ChangeActerActivity.this);
                                Intent intent = new Intent(ChangeActerActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(ChangeActerActivity.this);
                            } else {
                                Intent intent = new Intent(ChangeActerActivity.this, InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Opens a new chooser instance; the current one is closed by the finally
                        // block.
                        openActivity(ChangeActerActivity.class);
                    }
                } else if(resp.success == 3) {
                    
                } else if (resp.success == 5) {
                    // Same storage and routing as success 1, but without the password, the
                    // contact-load resets and the push resume.
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "companyid", resp.dz.companyId);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "userId", resp.dy.userId);
                    if (TextUtils.equals(resp.dz.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasMerchant", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasMerchant", false);
                    }
                    if (TextUtils.equals(resp.dy.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasResume", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "hasResume", false);
                    }
                    SharedPreferenceUtil.putInfoBoolean(ChangeActerActivity.this, "is_login", true);
                    updateDevice();
                    if (SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "has_identity", false)) {
                        if (SharedPreferenceUtil.getInfoBoolean(ChangeActerActivity.this, "is_dz", true)) {
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                //登录IM系统
                                Common.loginHX(ChangeActerActivity.this);
                                Intent intent = new Intent(ChangeActerActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(ChangeActerActivity.this);
                            } else {
                                Intent intent = new Intent(ChangeActerActivity.this, CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        } else {
                            if (TextUtils.equals(resp.dy.is_complete, "1")) {
                                //登录IM系统
                                Common.loginHX(ChangeActerActivity.this);
                                Intent intent = new Intent(ChangeActerActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(ChangeActerActivity.this);
                            } else {
                                Intent intent = new Intent(ChangeActerActivity.this, InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }
                    } else {
                        openActivity(ChangeActerActivity.class);
                    }
                    
                } else {
                    // A non-empty server error is shown before falling back to code login; an
                    // empty one falls back silently.
                    if (!TextUtils.isEmpty(resp.error)) {
                        MentionUtil.showToast(ChangeActerActivity.this, resp.error);
                    }
                    startCommonLoginPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after startCommonLoginPage has already called finish, and after any
                // caught exception.
                ChangeActerActivity.this.finish();
            }
        }

    };

    /**
     * Posts device details through postNoToken, and only while logged in. The link fields are
     * added only when has_identity is also set: company with companyid if is_dz, otherwise user
     * with userId.
     */
    private void updateDevice() {
        if (!SharedPreferenceUtil.isLogin(this.getApplicationContext())) {
            return;
        }

        String client_type = "android";
        String os = android.os.Build.VERSION.RELEASE;
        String openudid = Build.ID;
        String channel = "000000";
        String device = android.os.Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        TimeZone tz = TimeZone.getDefault();
        String zone = tz.toString();
        zone = tz.getID();

        LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("openudid", openudid);
        mParams.put("client_type", client_type);
        mParams.put("os", os);
        channel = Common.encode(channel);
        mParams.put("channel", channel);
        mParams.put("zone", zone);
        mParams.put("device", device);
        mParams.put("manufacturer", manufacturer);
        String version = Common.getVersionName(this);
        mParams.put("version", version);

        String phoneNumber = SharedPreferenceUtil.getInfoString(this, "phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Only plain spaces are removed here, unlike the all-whitespace pattern in
            // postLastUserRole.
            mParams.put("mobile", phoneNumber.replace(" ", ""));
        }

        if (SharedPreferenceUtil.isLogin(this) && SharedPreferenceUtil.getInfoBoolean(this, "has_identity", false)) {
            // is_dz defaults to false here, so with no stored value a user link is sent.
            // handlerCheckCode's routing reads the same key with a default of true.
            if (SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false)) {
                mParams.put("link_type", "company");
                mParams.put("link_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
            } else {
                mParams.put("link_type", "user");
                mParams.put("link_id", SharedPreferenceUtil.getInfoString(this, "userId"));
            }
        }
        // A non-null GetDidResp reply stores its three fields under the xm_ keys. A null reply
        // changes nothing.
        CommonController.getInstance().postNoToken("http://api.example/System/pushDevice", mParams, this, new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GetDidResp getDidResp = (GetDidResp) msg.obj;
                if (getDidResp != null) {
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "xm_mobile", getDidResp.xm_mobile);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "xm_rlzy", getDidResp.rlzy_shuiyin);
                    SharedPreferenceUtil.putInfoString(ChangeActerActivity.this, "xm_yyzz", getDidResp.yyzz_shuiyin);

                }
            }

        }, GetDidResp.class);
    }
}
