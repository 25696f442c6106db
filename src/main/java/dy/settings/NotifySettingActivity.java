/*
 * Shows two notification switches, SMS and system push, loads their starting state from the server
 * and sends each toggle back. The "is_dz" preference selects the account kind. It picks which
 * endpoint initData reads from, and whether an update carries the encrypted company id tagged
 * "company" or the user id tagged "user". The push switch is also mirrored into the local
 * "push_state" preference and into JPush. Both switches flip at once on a tap and revert to their
 * prior state if the update request fails.
 */
package dy.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.SwitchView;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.api.Api;
import dy.bean.JavaBaseBean;
import dy.bean.MyFragmentData;
import dy.bean.MyFragmentResp;
import dy.bean.UserIndexInfo;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public class NotifySettingActivity extends BaseActivity {

    /**
     * Looked up in init; the refresh methods and the change handlers set their visual state
     * directly.
     */
    private SwitchView switchSms,switchNotify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // Starts the server load; its reply sets both switches through one of the two refresh
        // methods.
        initData();
        NavigationView navigationView = findViewById(R.id.navigation);
        // Only the left button acts, leaving the screen as a back press; title and right clicks do
        // nothing.
        navigationView.setOnNavigationListener(new NavigationListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightSecondClick() {

            }
        });

        switchSms = findViewById(R.id.switch_btn_sms);
        switchSms.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onChange(View v, boolean on) {
                // The SMS switch touches no local state, only the server flag, so it is handled
                // entirely in changeSmsState.
                changeSmsState(v,on);
            }
        });
        switchNotify = findViewById(R.id.switch_btn_greeting_auto);
        switchNotify.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onChange(View v, boolean on) {
                // push_state and JPush are changed before the server call, so local push follows
                // the switch at once; changeNotifyState undoes both if the request fails.
                if (on){
                    switchNotify.setState(true);
                    SharedPreferenceUtil.putInfoBoolean(NotifySettingActivity.this,"push_state",true);
                    JPushInterface.resumePush(NotifySettingActivity.this);
                }else {
                    SharedPreferenceUtil.putInfoBoolean(NotifySettingActivity.this,"push_state",false);
                    JPushInterface.stopPush(NotifySettingActivity.this);
                    switchNotify.setState(false);
                }
                changeNotifyState(v,on);
            }
        });
    }

    /**
     * Company accounts post their dz_uid, any other account posts version=Android to a different
     * endpoint. A reply is applied only when success equals 1; otherwise the switches keep their
     * current state.
     */
    private void initData() {
        map = new LinkedHashMap<>();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(),"is_dz",false)){
            map.put("uid",SharedPreferenceUtil.getInfoString(getApplication(),"dz_uid"));
            CommonController.getInstance().post("http://api.jobs.example/FastRecruit/getCompanyPersonalInfo", map, this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    MyFragmentResp resp = (MyFragmentResp) msg.obj;
                    if (resp.success == 1){
                        refreshSwitchNotifySwitch(resp.list);
                    }
                }
            }, MyFragmentResp.class);
        }else {
            map.put("version","Android");
            CommonController.getInstance().post("http://api.jobs.example/User/getUserIndexV2", map, this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    UserIndexResp resp = (UserIndexResp) msg.obj;
                    if (resp.success == 1){
                        refreshSwitchSmsSwitch(resp.list.company);
                    }
                }
            }, UserIndexResp.class);
        }
    }

    /**
     * Push shows on only when the server flag is 1 and local push_state is true, which it is when
     * never stored. For example, flag 1 with push_state false leaves it off. SMS simply mirrors
     * is_sms_notice == 1.
     */
    private void refreshSwitchNotifySwitch(MyFragmentData company) {
        //系统通知
        if (company.is_system_notice == 1){
            if (SharedPreferenceUtil.getInfoBoolean(this,"push_state",true)){
                switchNotify.setState(true);
            }else {
                switchNotify.setState(false);
            }
        }else {
            switchNotify.setState(false);
        }
        //短信通知
        if (company.is_sms_notice == 1){
            switchSms.setState(true);
        }else {
            switchSms.setState(false);
        }
    }

    /**
     * Same rules as refreshSwitchNotifySwitch, applied to the user-index payload used for
     * non-company accounts.
     */
    private void refreshSwitchSmsSwitch(UserIndexInfo company) {
        if (company.is_system_notice == 1){
            if (SharedPreferenceUtil.getInfoBoolean(this,"push_state",true)){
                switchNotify.setState(true);
            }else {
                switchNotify.setState(false);
            }
        }else {
            switchNotify.setState(false);
        }
        //短信通知
        if (company.is_sms_notice == 1){
            switchSms.setState(true);
        }else {
            switchSms.setState(false);
        }
    }

    /**
     * Sets the switch to the requested state first, then sends isSmsNotice as "1" or "0" read back
     * from the switch, so the request matches what is shown.
     */
    private void changeSmsState(View v, final boolean on) {
        if (on) {
            switchSms.setState(true);
        }else {
            switchSms.setState(false);
        }
        JSONObject params = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(),"is_dz",false)){
            try {
                params.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(),"companyid")));
            }catch (Exception e){
                // An encryption failure is rethrown unchecked, so no request is sent.
                throw new RuntimeException(e);
            }
            params.put("account_type","company");
        }else {
            try {
                params.put("account_id",AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(),"userId")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            params.put("account_type","user");
        }
        // Only the SMS flag is sent here; the push flag goes in a separate request from
        // changeNotifyState.
        params.put("isSmsNotice",switchSms.getStateOn()?"1":"0");
        Api.getInstance().updateNotice(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
            @Override
            public void accept(JavaBaseBean data) throws Exception {
                // A non-null reply, whatever its code, keeps the new state.
                if (data != null) {
                    if (data.code==0){

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a failed request the switch returns to the state it had before the tap.
                switchSms.setState(!on);
            }
        });
    }

    /**
     * Builds the same account fields as changeSmsState but sends isSystemNotice. The switch,
     * push_state and JPush were already set by the listener in init.
     */
    private void changeNotifyState(View v, final boolean on) {
        JSONObject params = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(),"is_dz",false)){
            try {
                params.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(),"companyid")));
            }catch (Exception e){
                throw new RuntimeException(e);
            }
            params.put("account_type","company");
        }else {
            try {
                params.put("account_id",AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(),"userId")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            params.put("account_type","user");
        }
        params.put("isSystemNotice",switchNotify.getStateOn()?"1":"0");
        Api.getInstance().updateNotice(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(JavaBaseBean data) throws Exception {
                        if (data != null) {
                            if (data.code==0){

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reverses everything the listener did: push_state, JPush's running state
                        // and the switch. For example, a failed turn-on stores false and stops
                        // push again.
                        SharedPreferenceUtil.putInfoBoolean(NotifySettingActivity.this,"push_state",!on);
                        if (on){
                            JPushInterface.stopPush(NotifySettingActivity.this);
                        }else {
                            JPushInterface.resumePush(NotifySettingActivity.this);
                        }
                        switchNotify.setState(!on);
                    }
                });
    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout whose ids init looks up.
        setContentView(R.layout.notify_setting_activity);
    }
}
