/*
 * Shows and changes the fast recruit / fast job-search switch. init calls initData, which loads
 * the account profile from a company or user endpoint depending on the "is_dz" preference and sets
 * the switch from its is_fast_recruit flag. Flipping the switch sets its state and then
 * changeNotifyState posts the new value with the matching account id. The response is ignored, so
 * the switch keeps its new state whether or not the request succeeds.
 */
package dy.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.SwitchView;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.bean.MyFragmentData;
import dy.bean.MyFragmentResp;
import dy.bean.UserIndexInfo;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;

import java.util.LinkedHashMap;

/**
 * 快速招聘 / 快速找工作开关设置
 */
public class JpAssistantActivity extends BaseActivity {

    private SwitchView switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        initData();
        ((NavigationView) findViewById(R.id.navigation)).setOnNavigationListener(new NavigationListener() {

            @Override
            public void onLeftClick() {
                JpAssistantActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightSecondClick() {
            }
        });

        switchButton = findViewById(R.id.switch_btn);
        switchButton.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onChange(View view, boolean isOpened) {
                // Setting the state first makes getStateOn in changeNotifyState return the new
                // value.
                if (isOpened) {
                    switchButton.setState(true);
                } else {
                    switchButton.setState(false);
                }
                changeNotifyState(view, isOpened);
            }
        });
    }

    private void initData() {
        map = new LinkedHashMap<>();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            map.put("uid", SharedPreferenceUtil.getInfoString(getApplication(), "dz_uid"));
            // The company branch uses the call without a progress dialog and reads is_fast_recruit
            // from the company info response; the user branch reads it from the company block of
            // the user index response.
            CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getCompanyInfo", map, JpAssistantActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    MyFragmentResp respBean = (MyFragmentResp) msg.obj;
                    if (respBean.success == 1) {
                        refreshSwitch(respBean.list);
                    }
                }
            }, MyFragmentResp.class);
        } else {
            map.put("version", "Android");
            CommonController.getInstance().post("http://api.example/User/getUserIndexV2", map, JpAssistantActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    UserIndexResp respBean = (UserIndexResp) msg.obj;
                    if (respBean.success == 1) {
                        refreshSwitchSmsSwitch(respBean.list.company);
                    }
                }
            }, UserIndexResp.class);
        }
    }

    /**
     * The parameter carries the response data, not a flag; any is_fast_recruit other than 1 is
     * shown as off.
     */
    private void refreshSwitch(MyFragmentData is_fast_look_job) {
        if (is_fast_look_job.is_fast_recruit == 1) {
            switchButton.setState(true);
        } else {
            switchButton.setState(false);
        }
    }

    /**
     * Same mapping as refreshSwitch, for the user index response type.
     */
    private void refreshSwitchSmsSwitch(UserIndexInfo is_fast_look_job) {
        if (is_fast_look_job.is_fast_recruit == 1) {
            switchButton.setState(true);
        } else {
            switchButton.setState(false);
        }
    }

    private void changeNotifyState(View view, boolean isOpened) {
        try {
            LinkedHashMap<String, String > params = new LinkedHashMap<>();
            if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
                // Company accounts send is_fast_recruit with company_id, and user accounts send
                // is_fast_find_job with user_id; on is "1" and off is "0".
                params.put("is_fast_recruit", switchButton.getStateOn() ? "1" : "0");
                params.put("company_id", SharedPreferenceUtil.getInfoString(getApplication(), "companyid"));
            } else {
                params.put("is_fast_find_job", switchButton.getStateOn() ? "1" : "0");
                params.put("user_id", SharedPreferenceUtil.getInfoString(getApplication(), "userId"));
            }
            // Both account types post to the same endpoint; the handler only calls the superclass,
            // so the result has no effect on the UI.
            CommonController.getInstance().post("http://api.example/UCenter/set_fast_recruit", params, JpAssistantActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            }, String.class);
        } catch (Exception e) {
            // Exceptions while building or posting the request are printed and swallowed, leaving
            // the switch in its new state.
            e.printStackTrace();
        }
    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.jp_assistant_activity);
    }
}
