/*
 * Manages the automatic greeting feature: an on/off switch, the greeting currently in use, and a
 * selectable list of greetings. Every greeting request branches on the "is_dz" preference, sending
 * the company id with type "dz" or the user id with type "dy". init calls initData, whose profile
 * response feeds refreshSwitchGreeting; when is_greet is 1 it loads the in-use greeting
 * (initGreetings) and the list (initGreetingList). Toggling the switch posts the new state and, on
 * success, shows or hides the greeting area. Picking a list item or returning from
 * CreateGreetingActivity replaces mGreeting, which the adapter, the header text and the editor
 * intent all read.
 */
package dy.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peldavik.base.ui.view.SwitchView;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.api.Api;
import dy.bean.JavaBaseBean;
import dy.bean.MyFragmentResp;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.settings.adapter.GreetingListAdapter;
import dy.settings.bean.Greeting;
import dy.settings.bean.GreetingListResp;
import dy.settings.bean.GreetingUseResp;
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

public class GreetingSettingActivity extends BaseActivity {

    private TextView mTvGreetingContent;

    /**
     * Its state is set locally before each request, so getStateOn already reflects the user's
     * choice when the request is built.
     */
    private SwitchView switchGreeting;
    private SwipeRecyclerView mRvList;
    private GreetingListAdapter mAdapter;
    /**
     * Greeting currently in use. It is marked in the adapter via setGreeting, shown in the header,
     * passed to the editor, and restored when a selection request fails.
     */
    private Greeting mGreeting;
    /**
     * Request code matched in onActivityResult to pick up the result of CreateGreetingActivity.
     */
    private static final int REQUEST_CODE_CREATE = 0x9989;
    private View mGreetingView;
    /**
     * Section showing the in-use greeting's text; it stays hidden until a greeting is known.
     */
    private View mSelectGreeting;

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
                GreetingSettingActivity.this.onBackPressed();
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

        switchGreeting = (SwitchView) findViewById(R.id.switch_btn_greeting_auto);
        switchGreeting.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onChange(View view, boolean isOpened) {
                changeGreetingState(view, isOpened);
            }
        });

        mSelectGreeting = findViewById(R.id.select_greeting);
        mGreetingView = findViewById(R.id.greeting_view);
        mSelectGreeting.setVisibility(View.GONE);
        mTvGreetingContent = findViewById(R.id.tv_title);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setOnItemClickListener(mItemClickListener);
        mAdapter = new GreetingListAdapter(this);
        mRvList.setAdapter(mAdapter);

        findViewById(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GreetingSettingActivity.this, CreateGreetingActivity.class);
                // Passing the current greeting lets the editor prefill it; without it the editor
                // starts empty and returns a null greeting.
                if (mGreeting != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("greeting", mGreeting);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, REQUEST_CODE_CREATE);
            }
        });
    }


    private void initData() {
        map = new LinkedHashMap<>();
        // Company and individual accounts read is_greet from different profile endpoints and
        // response shapes; both paths end in refreshSwitchGreeting.
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            map.put("uid", SharedPreferenceUtil.getInfoString(getApplication(), "dz_uid"));
            CommonController.getInstance().post("http://api.example/FastRecruit/getCompanyPersonalInfo", map, GreetingSettingActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    MyFragmentResp respBean = (MyFragmentResp) msg.obj;
                    if (respBean.success == 1) {
                        refreshSwitchGreeting(respBean.list.is_greet);
                    }
                }
            }, MyFragmentResp.class);
        } else {
            map.put("version", "Android");
            CommonController.getInstance().post("http://api.example/User/getUserIndexV2", map, GreetingSettingActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    UserIndexResp respBean = (UserIndexResp) msg.obj;
                    if (respBean.success == 1) {
                        refreshSwitchGreeting(respBean.list.company.is_greet);
                    }
                }
            }, UserIndexResp.class);
        }
    }

    private void initGreetingList() {
        JSONObject object = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            try {
                object.put("companyId", SharedPreferenceUtil.getInfoString(getApplication(), "companyid"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dz");
        } else {
            try {
                object.put("userId", SharedPreferenceUtil.getInfoString(getApplication(), "userId"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dy");
        }
        Api.getInstance()
                .getGreetingList(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GreetingListResp>() {
                    @Override
                    public void accept(GreetingListResp listResp) throws Exception {
                        // The list is replaced only on code 1 with non-null data; errors are
                        // ignored and the previous list stays on screen.
                        if (listResp != null && listResp.code == 1) {
                            List<Greeting> greetingList = listResp.getData();
                            if (greetingList != null) {
                                mAdapter.setList(greetingList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void initGreetings() {
        JSONObject object = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            try {
                object.put("companyId", SharedPreferenceUtil.getInfoString(getApplication(), "companyid"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dz");
        } else {
            try {
                object.put("userId", SharedPreferenceUtil.getInfoString(getApplication(), "userId"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dy");
        }
        Api.getInstance()
                .getUseGreeting(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GreetingUseResp>() {
                    @Override
                    public void accept(GreetingUseResp useResp) throws Exception {
                        if (useResp != null && useResp.code == 1) {
                            // The server's in-use greeting becomes mGreeting and drives both the
                            // adapter highlight and the header section.
                            mGreeting = useResp.getData();
                            mAdapter.setGreeting(mGreeting);
                            setUpGreetingView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * A null greeting hides only the selection section; mGreetingView's visibility is left to the
     * switch logic.
     */
    private void setUpGreetingView() {
        if (mGreeting != null) {
            mGreetingView.setVisibility(View.VISIBLE);
            mSelectGreeting.setVisibility(View.VISIBLE);
            mTvGreetingContent.setText(mGreeting.getContent());
        } else {
            mSelectGreeting.setVisibility(View.GONE);
        }
    }

    private final OnItemClickListener mItemClickListener =
            new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Greeting greeting = mAdapter.getItem(position);
                    if (greeting != null) {
                        // Confirmation is asked only when a greeting is current, the tapped item's
                        // isDefault differs from it, and the tapped item has isDefault 1. Example:
                        // current 0 and tapped 1 opens the dialog, while current 1 and tapped 1
                        // changes the selection directly.
                        if (mGreeting != null && mGreeting.getIsDefault() != greeting.getIsDefault() && greeting.getIsDefault() == 1) {
                            myDialog = new MyDialog(GreetingSettingActivity.this, "提示", "是否确认将自定义招呼语替换为当前所选打招呼语？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            changeSelectGreeting(greeting);
                                            myDialog.dismiss();
                                        }
                                    });
                            myDialog.setOnCalcelClickListener(v -> {
                                myDialog.dismiss();
                            });
                            myDialog.show();
                        } else {
                            changeSelectGreeting(greeting);
                        }
                    }
                }
            };

    private void changeSelectGreeting(Greeting greeting) {
        // Optimistic update: the adapter highlight moves at once, and previous is kept for
        // rollback.
        final Greeting previous = mGreeting;
        mGreeting = greeting;
        mAdapter.setGreeting(mGreeting);
        JSONObject object = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            try {
                object.put("companyId", SharedPreferenceUtil.getInfoString(getApplication(), "companyid"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dz");
        } else {
            try {
                object.put("userId", SharedPreferenceUtil.getInfoString(getApplication(), "userId"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("type", "dy");
        }
        // The selection is persisted via createGreet, sending the chosen greeting's isDefault flag
        // and content.
        object.put("isDefault", mGreeting.getIsDefault());
        object.put("content", mGreeting.getContent());
        Api.getInstance()
                .createGreet(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(JavaBaseBean bean) throws Exception {
                        if (bean != null && bean.code == 1) {
                            // Set again to the tapped greeting in case mGreeting changed while the
                            // request was pending; the list is then reloaded from the server.
                            mGreeting = greeting;
                            setUpGreetingView();
                            initGreetingList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the previous greeting and adapter highlight are restored;
                        // the header text was not changed, so it needs no rollback.
                        mGreeting = previous;
                        mAdapter.setGreeting(mGreeting);

                    }
                });
    }

    /**
     * Receives the is_greet flag from the profile; only 1 counts as enabled, and any other value
     * hides the greeting area.
     */
    private void refreshSwitchGreeting(int is_fast_look_job) {
        if (is_fast_look_job == 1) {
            mGreetingView.setVisibility(View.VISIBLE);
            switchGreeting.setState(true);
            initGreetings();
            initGreetingList();
        } else {
            mGreetingView.setVisibility(View.GONE);
            switchGreeting.setState(false);
        }
    }

    private void changeGreetingState(View view, boolean isOpened) {
        if (isOpened) {
            // Applied before the request is built, because isGreet below is read from getStateOn.
            switchGreeting.setState(true);
        } else {
            switchGreeting.setState(false);
        }
        JSONObject object = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false)) {
            try {
                // The id is encrypted before sending, and account_type is "company" or "user"
                // rather than the "dz"/"dy" codes used by the greeting calls.
                object.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(), "companyid")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("account_type", "company");
        } else {
            try {
                object.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(), "userId")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            object.put("account_type", "user");
        }
        // Enabled is sent as 1 and disabled as 2.
        object.put("isGreet", switchGreeting.getStateOn() ? 1 : 2);
        Api.getInstance()
                .updateNotice(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(JavaBaseBean bean) throws Exception {
                        if (bean != null && bean.code == 1) {
                            if (!isOpened) {
                                //关闭时
                                mGreetingView.setVisibility(View.GONE);
                            } else {
                                //开启时
                                mGreetingView.setVisibility(View.VISIBLE);
                                // Turning the feature on reloads both the in-use greeting and the
                                // list so the reappearing area is current.
                                initGreetings();
                                initGreetingList();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the switch is flipped back to its prior state; the greeting
                        // area is left as it was.
                        switchGreeting.setState(!isOpened);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; the editor returns its Greeting extra,
        // which is null when it was opened without one.
        if (requestCode == REQUEST_CODE_CREATE && resultCode == Activity.RESULT_OK && data != null) {
            Greeting greeting = (Greeting) data.getExtras().get("greeting");
            if (greeting != null) {
                mGreeting = greeting;
                mAdapter.setGreeting(mGreeting);
                setUpGreetingView();
                initGreetingList();
            } else {
                // With no returned greeting, the in-use greeting is fetched from the server
                // instead, along with the list.
                initGreetings();
                initGreetingList();
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.greeting_setting_activity);
    }
}
