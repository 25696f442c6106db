/*
 * Runs the employer-side home screen. Four bottom tabs swap fragments inside one container, and
 * the activity also handles startup network calls, location capture, chat and contact callbacks,
 * unread badges and a resume preview popup. Fragments are shown and hidden rather than replaced,
 * and currentFragment plus the per-tab added flags track which fragment is on screen. Other
 * screens reach this activity through EventBus events: a PersonalInfoEvent opens the popup and
 * starts a chain of requests whose Handler callbacks end in a chat screen, and unread events drive
 * the badges. The EventBus subscription and location listener are dropped in onDestroy, and the
 * chat message listener added in onResume is removed in onStop.
 */
package dy.dz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.chat.CommonWordManager;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xupdate.XUpdate;

import dy.activity.ChangeActerActivity;
import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.MyBaseActivity;
import dy.activity.SplashActivity;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.AllPositionList;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.JobResponse;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PersonalInfoEvent;
import dy.bean.PreviewResumeInfo;
import dy.bean.UnReadEvent;
import dy.bean.UnReadMessageEvent;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.dz.fragment.MyConversationFragment;
import dy.dz.fragment.MyDzConversationFragment;
import dy.dz.fragment.RecruitNewFragment;
import dy.huanxin.db.InviteMessgeDao;
import dy.huanxin.domain.InviteMessage;
import dy.huanxin.ui.ChatActivity;
import dy.job.MainActivity;
import dy.job.VisitorManager;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.company.found.CompanyFoundFragment;
import dy.mvvm.company.mine.MineFragment;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.mvvm.widget.AppBroadDialog;
import dy.util.Common;
import dy.util.CurrentBottomState_DZ;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.CompanyInfoTipDialog;
import dy.view.LabelViewJob;
import dy.x.service.CustomUpdateParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class DzMainActivity extends MyBaseActivity {
    /**
     * There is one flag per tab, set when that tab's fragment is added under its tag. It is
     * checked together with isAdded(), so a fragment is added at most once even while its add
     * transaction is still pending.
     */
    private boolean isOneAdded = false;
    private boolean isTwoAdded = false;
    private boolean isThreeAdded = false;
    private boolean isFourAdded = false;
    /**
     * Holds the fragment now on screen. Every tab switch hides it before showing the next one, so
     * it must not be null once initFragment has run.
     */
    private Fragment currentFragment;
    private FragmentManager fMgr;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private InviteMessgeDao inviteMessgeDao;
    private RecruitNewFragment recruitFragment;   //招聘
    private CompanyFoundFragment dzFoundFragment;    //发现
    private MyDzConversationFragment myconversationFragment;    //消息
    private MineFragment homeFragmentNew;      //我的
    private BroadcastReceiver internalDebugReceiver;
    /**
     * Taken from the application object in onCreate. The location listener stops it once a usable
     * fix has been stored.
     */
    public LocationClient mLocationClient = null;
    /**
     * Receives location fixes from the application while registered: added in onResume, removed in
     * onDestroy. The in-memory coordinates update whenever neither equals Double.MIN_VALUE, but
     * they are persisted and locating stops only when both are positive. For example, latitude
     * 31.2 with longitude 121.5 is saved to preferences, while a longitude of -0.1 updates the
     * fields but saves nothing and keeps locating.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            if (location != null && location.getLatitude() != Double.MIN_VALUE
                    && location.getLongitude() != Double.MIN_VALUE) {
                uilApplication.curLat = location.getLatitude();
                uilApplication.curLng = location.getLongitude();
                if (uilApplication.curLat > 0.0 && uilApplication.curLng > 0.0) {
                    SharedPreferenceUtil.putInfoString(DzMainActivity.this, "curLat", "" + uilApplication.curLat);
                    SharedPreferenceUtil.putInfoString(DzMainActivity.this, "curLng", "" + uilApplication.curLng);
                    // The address is written only when the fix carries one, so otherwise the
                    // previously saved address stays in place.
                    if (location.getAddrStr() != null) {
                        SharedPreferenceUtil.putInfoString(DzMainActivity.this, "address", "" + location.getAddrStr());
                    }
                    // 定位成功后停止定位
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                }
            }
        }
    };
    private TextView tv_recruit_count, tv_allmessage_count;
    private RelativeLayout aboveLayout;
    /**
     * Static, so the double-back-to-exit window is shared by every instance. The first back press
     * sets it and handlerExit clears it two seconds later.
     */
    private static boolean isExit = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Screen width in pixels, read once in onCreate. It is the row limit when wrapping tag labels
     * and the basis for sizing preview photos at a quarter of the width.
     */
    private int mWidth;
    private MyApplication uilApplication;
    private RelativeLayout rlMain;
    private CircleImageView ivPhoto;
    private TextView tvName, tvAge, tvLocation, tvSelectLifePic, tvExperience, tvInfo, tvIntent, tvPosition, tvWorkHint, tvOther, tvSalary, tvSubmitChat, tv_selfIntroduce;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * The chat partner picked by the popup's chat button. positionHandler and handlerCheck read
     * these values later to build the chat intent.
     */
    private String user_id, true_name;
    private LinearLayout llEducationRoot, llWorkExperienceRoot, llRoot, ll_label;
    private TextView tvEducationHint;
    private ImageView ivHeadBg;
    /**
     * Latest resume preview response, overwritten on each reply to handler.
     */
    private MyResumePreviewInfoResp resp;
    /**
     * Set from the last PersonalInfoEvent. The chat button reads info.user_id and picks the
     * display name according to type.
     */
    private FriendInfo info;
    private String type;
    private int dzMessageCount;

    private int recruitCount;

    /**
     * Scroll offset recorded at the previous ACTION_UP in the popup's ScrollView. It is reset to 0
     * whenever the popup opens.
     */
    private int lastY = 0;
    /**
     * Threshold for drag-to-dismiss. The popup closes only when the offset at release is below
     * this value and also below lastY.
     */
    private int height = -200;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
        // ScreenManager's stack is used later by exit() and onBackPressed() to finish every
        // activity except the splash screen.
        ScreenManager.getScreenManager().pushActivity(DzMainActivity.this);
        // The fragment manager must be set before initFragment and the tab listeners, which both
        // use it.
        fMgr = getSupportFragmentManager();
        // Besides building the fragments, this shows the first tab and highlights its bottom
        // button.
        initFragment();
        dealBottomButtonsClickEvent();

        // Registers the device with the server, with company_id and mobile read from preferences.
        // The reply goes to a plain Handler with no message handling, so it is ignored.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("openudid", "");
        params.put("clientType", "android");
        params.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        params.put("mobile", SharedPreferenceUtil.getInfoString(this, "user_phone"));
        params.put("os", "android." + Build.VERSION.RELEASE);
        CommonController.getInstance().postNoProgressDialog("http://php-api.example/System/getCompanyDID", params, this, new Handler(),
                BaseBean.class);

        // Must be assigned before updatePushId and onResume, which read its coordinates and
        // register the location listener.
        uilApplication = (MyApplication) getApplication();
        mLocationClient = uilApplication.mLocationClient;

        mWidth = Utility.getScreenWidth(this);
        // Sets up the local broadcast receiver and the chat contact listener.
        initHuanXin();
        // The badge views are looked up here; the UnReadEvent and UnReadMessageEvent subscribers
        // toggle them.
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        tv_recruit_count = (TextView) findViewById(R.id.tv_recruit_count);
        tv_allmessage_count = (TextView) findViewById(R.id.tv_allmessage_count);
        //初始化弹出窗口
        initPopupWindow();
        // Image options shared by the popup's avatar and photo grid. The default large avatar
        // shows while loading, for empty URIs and on failure, with memory and disk caching
        // enabled.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // The startup requests below are asynchronous, so the order of these calls does not fix
        // the order in which their replies arrive.
        getCompanyPersonInfo();

        initRights();

        initAppBoard();

        initUpdate();

        updatePushId();
        initCommonWord();
    }

    /**
     * Asks the update endpoint for the latest app version. CustomUpdateParser turns the reply into
     * update details, which XUpdate then acts on.
     */
    private void initUpdate() {
        String hostName = "https://rest-api.example";
        XUpdate.newBuild(this)
                .updateUrl(hostName + "/appVersion/getLastAppVersion")
                .updateParser(new CustomUpdateParser())
                .update();
    }

    private void initAppBoard() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        params.put("account_type", "company");
        params.put("platform", "android");
        // Asks whether this company account has accepted the user agreement; data false means the
        // dialog must show. fastjson's getBooleanValue yields false for a missing field, so a
        // reply without data also shows the dialog, while a null result does nothing.
        CommonController.getInstance().postFix("http://rest-api.example/userAgree/getUserAgree", params, JSONObject.class, result -> {
            if (result == null) {
                return;
            }
            final JSONObject resultJson = (JSONObject) result;
            boolean data = resultJson.getBooleanValue("data");
            if (!data) { //false 代表需要弹出。
                // The dialog callback records acceptance through bindUserAgree and returns
                // Unit.INSTANCE because it is a Kotlin function type.
                new AppBroadDialog(this, () -> {
                    bindUserAgree();
                    return Unit.INSTANCE;

                }).show();

            }
        });
    }

    /**
     * Reports acceptance for the same account id and account type; the reply is ignored.
     */
    private void bindUserAgree() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        params.put("account_type", "company");
        CommonController.getInstance().postNoProgressDialogFix("http://rest-api.example/userAgree/bindUserAgree", params, JSONObject.class, result -> {

        });
    }


    private void initRights() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Posts with no parameters and ignores the reply.
        CommonController.getInstance().postNoProgressDialogFix("http://rest-api.example/prop/issuedFreeRights", params, Object.class, result -> {

        });
    }

    private void getCompanyPersonInfo() {
        // Loads the company contact's profile and observes on the main thread, because the success
        // branch writes preferences, shows a dialog and starts activities. Failures go to an empty
        // error callback.
        Api.getInstance().getPersonInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSuccess() == 1) {
                        CompanyPersonInfoData info = response.getList();
                        // The tenant id is saved before any check, so it is stored even when no
                        // dialog follows.
                        SharedPreferenceUtil.putInfoString(this, "company_tal_id", info.getCompany_tenant_id());

                        // 判断是否由tal入驻
                        if (info.getCompany_tenant_status().equals("0")) {
                            // A tenant status of "0" ends here, so the completion prompt below is
                            // skipped in that case.
                            return;
                        }
                        // should_complete equal to 1 forces a choice between completing the
                        // company info (marked as coming from login) and switching role. Both
                        // buttons finish this activity.
                        if (info.getShould_complete() == 1) {
                            new CompanyInfoTipDialog(DzMainActivity.this, v -> {
                                Intent intent = new Intent(DzMainActivity.this, CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                                finish();
                            }, v -> {
                                startActivity(new Intent(DzMainActivity.this, ChangeActerActivity.class));
                                finish();
                            }).show();
                        }

                    }
                }, new NetErrorAction(error -> {

                }));
    }

    @Override
    public void initStausBar() {
        // Lets the root view fit the system windows, then makes the status bar translucent and
        // tints it with the top bar colour.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.top_bg));
    }

    @Override
    protected void onDestroy() {
        //解除订阅
        EventBus.getDefault().unregister(this);
        // Pairs with addLocationListener in onResume. EventBus is unregistered first, so no
        // subscriber runs on a destroyed activity.
        MyApplication.getInstance().removeLocationListener(listener);
        super.onDestroy();
    }

    private void initHuanXin() {
        // Contact changes reported by the chat client go to MyContactListener.
        registerBroadcastReceiver();
        //注册联系人变化监听
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
    }

    private void initFragment() {
        try {
            // Removes any tab fragments the fragment manager holds under the four tags, so the new
            // instances added below do not overlap them. Any exception is only printed and setup
            // continues.
            FragmentTransaction fTransaction = fMgr.beginTransaction();
            if (fMgr.findFragmentByTag("dzone") != null) {
                fTransaction.remove(fMgr.findFragmentByTag("dzone"));
            }
            if (fMgr.findFragmentByTag("dztwo") != null) {
                fTransaction.remove(fMgr.findFragmentByTag("dztwo"));
            }
            if (fMgr.findFragmentByTag("dzthree") != null) {
                fTransaction.remove(fMgr.findFragmentByTag("dzthree"));
            }
            if (fMgr.findFragmentByTag("dzfour") != null) {
                fTransaction.remove(fMgr.findFragmentByTag("dzfour"));
            }
            fTransaction.commit();

            // The flags are reset because the removed fragments no longer count as added.
            isOneAdded = false;
            isTwoAdded = false;
            isThreeAdded = false;
            isFourAdded = false;
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        if (recruitFragment == null) {
            recruitFragment = new RecruitNewFragment();
        }

        FragmentTransaction transaction = fMgr.beginTransaction();
        // The first tab is added once under tag dzone, shown, and its bottom button highlighted
        // with index 1.
        if (!recruitFragment.isAdded() && !isOneAdded) {
            transaction.add(R.id.fragmentRoot, recruitFragment, "dzone");
            isOneAdded = true;
        }
        transaction.show(recruitFragment).commit();
        CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 1);
        currentFragment = recruitFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location, helper activity tracking and chat messages are hooked up on every resume;
        // onStop undoes the last two.
        uilApplication.addLocationListener(listener);

        DemoHelper.getInstance().pushActivity(DzMainActivity.this);

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void initCommonWord() {

        // Without a login, common words are not initialised.
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) return;

        boolean is_dz = SharedPreferenceUtil.getInfoBoolean(DzMainActivity.this, "is_dz", false);
        String companyId = SharedPreferenceUtil.getInfoString(DzMainActivity.this, "companyid");
        String userId = SharedPreferenceUtil.getInfoString(DzMainActivity.this, "userId");
        CommonWordManager.getInstance().init(is_dz, companyId, userId);
    }

    private void updatePushId() {
        //极光平台
        String pushId = JPushInterface.getRegistrationID(this);
        // Sends the push registration id along with whatever coordinates the application holds at
        // this moment, which may be its initial values if no fix has arrived yet.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("push_id", pushId);
        maps.put("platform", "android");
        maps.put("lat", uilApplication.curLat + "");
        maps.put("lng", uilApplication.curLng + "");
        maps.put("uid", SharedPreferenceUtil.getInfoString(DzMainActivity.this, "dz_uid"));
        CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/updatePushInfo", maps, DzMainActivity.this,
                new Handler(),
                BaseBean.class);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        int span = 5000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        String pushId = JPushInterface.getRegistrationID(this);
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("push_id", pushId);
        maps.put("platform", "android");
    }

    /**
     * 底部按钮点击
     */
    private void dealBottomButtonsClickEvent() {
        // Each tab listener follows the same steps. It returns if its tagged fragment is already
        // visible, creates the fragment lazily and hides currentFragment. It then highlights the
        // button by index, adds the fragment once under its tag, and shows and commits in one
        // transaction.
        findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dzone") != null && fMgr.findFragmentByTag("dzone").isVisible()) {
                    return;
                }
                if (recruitFragment == null) {
                    recruitFragment = new RecruitNewFragment();
                }
                FragmentTransaction transaction = fMgr.beginTransaction();
                transaction.hide(currentFragment);
                CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 1);
                currentFragment = recruitFragment;
                if (!recruitFragment.isAdded() && !isOneAdded) {
                    transaction.add(R.id.fragmentRoot, recruitFragment, "dzone");
                    isOneAdded = true;
                }
                transaction.show(recruitFragment).commit();
            }
        });

        findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dztwo") != null && fMgr.findFragmentByTag("dztwo").isVisible()) {
                    return;
                }
                if (dzFoundFragment == null) {
                    dzFoundFragment = new CompanyFoundFragment();
                }
                FragmentTransaction transaction = fMgr.beginTransaction();
                transaction.hide(currentFragment);
                CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 2);
                currentFragment = dzFoundFragment;
                if (!dzFoundFragment.isAdded() && !isTwoAdded) {
                    transaction.add(R.id.fragmentRoot, dzFoundFragment, "dztwo");
                    isTwoAdded = true;
                }
                transaction.show(dzFoundFragment).commit();
            }
        });

        findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The messages tab requires a login. Without one, the login screen opens and the
                // current tab is left as it is.
                if (!SharedPreferenceUtil.isLogin(DzMainActivity.this)) {
                    Intent intent = new Intent(DzMainActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (fMgr.findFragmentByTag("dzthree") != null && fMgr.findFragmentByTag("dzthree").isVisible()) {
                        return;
                    }
                    if (myconversationFragment == null) {
                        myconversationFragment = new MyDzConversationFragment();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    transaction.hide(currentFragment);
                    CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 3);
                    currentFragment = myconversationFragment;
                    if (!myconversationFragment.isAdded() && !isThreeAdded) {
                        transaction.add(R.id.fragmentRoot, myconversationFragment, "dzthree");
                        isThreeAdded = true;
                    }
                    transaction.show(myconversationFragment).commit();
                }
            }
        });

        findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab has no visibility check, so tapping it while it is shown hides and
                // shows the same fragment in one transaction and leaves it on screen.
                if (homeFragmentNew == null) {
                    homeFragmentNew = new MineFragment();
                }
                FragmentTransaction transaction = fMgr.beginTransaction();
                transaction.hide(currentFragment);
                CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 4);
                currentFragment = homeFragmentNew;
                if (!homeFragmentNew.isAdded() && !isFourAdded) {
                    transaction.add(R.id.fragmentRoot, homeFragmentNew, "dzfour");
                    isFourAdded = true;
                }
                transaction.show(homeFragmentNew).commit();
            }
        });
    }


    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are intercepted only while the recruit tab is visible. An open resume popup is
        // closed first for any key; otherwise Back starts the double-press exit. Both paths return
        // false without calling the superclass.
        if (recruitFragment instanceof RecruitNewFragment) {
            if (recruitFragment.isVisible()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissPopup();
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exit();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The first press arms the flag and schedules its reset, and a second press within two
        // seconds takes the else branch. For example, presses at 0 s and 1.5 s exit, while presses
        // at 0 s and 2.5 s only show the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            handlerExit.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                //注意 这里只是把aty栈中的Activity都结束，但是并没有杀掉程序所以也不会走Application的onTerminate()方法
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                // After the stack is cleared, MainActivity is finished too if it is still the
                // current activity, and then this activity finishes.
                Activity currentActivity = ScreenManager.getScreenManager().currentActivity();
                if (null != currentActivity && currentActivity.getClass().equals(MainActivity.class)) {
                    currentActivity.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears isExit when the delayed message from exit() arrives, which closes the double-press
     * window.
     */
    Handler handlerExit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public void onBackPressed() {
        // From the first tab, Back clears the activity stack except the splash screen and
        // finishes. From any other tab it switches back to the first tab, using the same steps as
        // that tab's bottom button.
        if (fMgr.findFragmentByTag("dzone") != null && fMgr.findFragmentByTag("dzone").isVisible()) {
            ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
            finish();
        } else {
            if (recruitFragment == null) {
                recruitFragment = new RecruitNewFragment();
            }
            FragmentTransaction transaction = fMgr.beginTransaction();
            transaction.hide(currentFragment);
            CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 1);
            currentFragment = recruitFragment;
            if (!recruitFragment.isAdded() && !isOneAdded) {
                transaction.add(R.id.fragmentRoot, recruitFragment, "dzone");
                isOneAdded = true;
            }
            transaction.show(recruitFragment).commit();
        }
    }

    private void notifyNewIviteMessage(InviteMessage msg) {
        // Stores the invite, plays the notifier's alert and refreshes the address badge, in that
        // order.
        saveInviteMsg(msg);
        // 提示有新消息
        DemoHelper.getInstance().getNotifier().viberateAndPlayTone(null);
        // 刷新bottom bar消息未读数
        updateUnreadAddressLable();
    }

    public void updateUnreadAddressLable() {
    }

    @Override
    public void onStop() {
        // Undoes the message listener and the helper activity tracking set up in onResume.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        DemoHelper.getInstance().popActivity(DzMainActivity.this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void saveInviteMsg(InviteMessage msg) {
        // Stores the invite and records an unread count of 1 through the DAO.
        inviteMessgeDao.saveMessage(msg);
        inviteMessgeDao.saveUnreadMessageCount(1);
    }

    private void refreshUIWithMessage() {
        // The badge update and list refresh are posted to the UI thread because chat callbacks may
        // arrive on another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // 刷新bottom bar消息未读数
                updateUnreadLabel();
                if (currentFragment instanceof MyConversationFragment) {
                    // 当前页面如果为聊天历史页面，刷新此页面
                    if (myconversationFragment != null) {
                        myconversationFragment.refresh();
                    }
                }
            }
        });
    }

    /**
     * Reacts to chat contact changes; only deletion has any effect.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(final String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // If the deleted contact is the partner of the open chat screen, that screen
                    // shows a removal toast and is closed. The null checks cover the case of no
                    // chat screen or no partner.
                    if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.toChatUsername != null &&
                            username.equals(ChatActivity.activityInstance.toChatUsername)
                    ) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(DzMainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_SHORT).show();
                        ChatActivity.activityInstance.finish();

                    }
                }
            });
        }

        @Override
        public void onContactInvited(final String username, final String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String s) {

        }

        @Override
        public void onFriendRequestDeclined(String s) {

        }

    }

    /**
     * handler
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Result of the chat permission check sent from positionHandler. success 1 opens the
            // chat with the server's greeting, or an empty greeting when list is null. 2 still
            // opens the chat but passes the error text. Any other value only shows the error as a
            // toast, and the popup is closed whenever the chat opens.
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent i = new Intent(DzMainActivity.this, ChatActivity.class);
                i.putExtra("userId", "dy" + user_id);
                i.putExtra("nickName", true_name);
                i.putExtra("extra_say_hello", (resp.list == null) ? "" : resp.list.hello_msg);
                i.putExtra("error", "");
                startActivity(i);
                dismissPopup();
            } else if (resp.success == 2) // 您已与此人无法进行聊天
            {
                Intent i = new Intent(DzMainActivity.this, ChatActivity.class);
                i.putExtra("userId", "dy" + user_id);
                i.putExtra("nickName", true_name);
                i.putExtra("error", resp.error);
                startActivity(i);
                dismissPopup();
            } else {
                MentionUtil.showToast(DzMainActivity.this, resp.error);
            }
        }

    };
    private Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Result of the job list request from the popup's chat button. More than one job lets
            // the user pick one in SelectTalkPositionActivity. Exactly one job skips that step and
            // checks chat permission for it straight away. No jobs, or a failed reply, asks the
            // user to publish a job first.
            AllPositionList resp = (AllPositionList) msg.obj;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    if (resp.list.size() > 1) {
                        Intent intent = new Intent(DzMainActivity.this, SelectTalkPositionActivity.class);
                        intent.putExtra("userId", user_id);
                        startActivity(intent);
                        dismissPopup();
                    } else {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // The sender is the company id prefixed with dz and the receiver is the
                        // user id prefixed with dy, the same dy prefix that handlerCheck puts in
                        // the chat intent.
                        params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzMainActivity.this, "companyid"));
                        params.put("to_user_id", "dy" + user_id);
                        params.put("job_id", resp.list.get(0).job_id);
                        CommonController.getInstance().post("http://php-api.example/FastRecruit/checkEasemobMsgV2", params, DzMainActivity.this, handlerCheck,
                                CheckChatResp.class);
                    }
                } else {
                    Toast.makeText(DzMainActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DzMainActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Active only between onResume and onStop, so incoming messages update this screen only in
     * that span.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //更新通知
            for (EMMessage message : messages) {
                // Each message goes to the notifier, then one UI refresh runs for the whole batch.
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
            }
            // 刷新ui
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void unregisterBroadcastReceiver() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Listens on the local broadcast manager for the contact-changed and group-changed actions.
     * Each broadcast refreshes the badges and, when the conversation fragment is current, the
     * conversation list.
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadLabel();
                updateUnreadAddressLable();
                if (currentFragment instanceof MyConversationFragment) {
                    // 当前页面如果为聊天历史页面，刷新此页面
                    if (myconversationFragment != null) {
                        myconversationFragment.refresh();
                    }
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void updateUnreadLabel() {

    }

    public int getUnreadAddressCountTotal() {
        // Unread invite count as stored by the DAO.
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        // Counts unread chat messages excluding chat rooms: the client's total minus the sum over
        // chat-room conversations. For example, 12 unread overall with 5 in chat rooms gives 7.
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    private void showPopup() {
        // lastY is reset so a drag from an earlier showing cannot count toward dismissing this
        // one.
        lastY = 0;
        // Anchored at the bottom of aboveLayout. The window is match_parent in both directions, so
        // it covers the screen.
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        // Taps outside the window do not close it; closing always goes through dismissPopup.
        popupWindow.setOutsideTouchable(false);
    }

    private void dismissPopup() {
        // The guard lets the several callers (header tap, drag, key press, opening a chat) call
        // this when the popup is already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // The last constructor argument false makes the window non-focusable, so key events keep
        // reaching the activity, where onKeyDown closes the popup.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Translucent black backdrop with alpha 0xbb behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xbb000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);

        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);
        llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
        rlMain = (RelativeLayout) popView.findViewById(R.id.rlMain);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        tvAge = (TextView) popView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
        tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
        tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);
        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);

        ScrollView svWork = (ScrollView) popView.findViewById(R.id.sv);

        // 向下拉过一定距离后松手则关闭弹窗
        svWork.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release is checked, comparing the ScrollView's current offset with the
                // value kept from the previous release.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    Log.i("aab", "lastY = " + lastY);
                    Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                    // Closes only when the offset has dropped since the last release and is under
                    // height (-200). For example, lastY 0 with offset -250 closes; offset -150, or
                    // a rise from -250 to -220, does not.
                    if (v.getScrollY() < lastY && v.getScrollY() < height) {
                        dismissPopup();
                    }
                    // Saved after the check, so the next release compares against this one.
                    lastY = v.getScrollY();
                }
                // Returning false leaves the event to the ScrollView, so it still scrolls
                // normally.
                return false;
            }
        });

        // Tapping the header area closes the popup.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();

            }
        });

        // The empty listener makes the image clickable, so it consumes taps on itself.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Builds wrapped rows of tag labels from the work experience tags and puts them into ll_label,
     * replacing its previous content. A null or empty list gives an empty container.
     */
    private void refresh(List<WorkList> workTagsList) {
        LinearLayout viewRoot = (LinearLayout) this.getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewRoot.setLayoutParams(rootParams);


        for (int i = 0; workTagsList != null && i < workTagsList.size(); i++) {
            LinearLayout lineContent = new LinearLayout(this);
            LinearLayout.LayoutParams lineContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineContentParams.rightMargin = Common.dip2px(this, 1);
            lineContentParams.leftMargin = Common.dip2px(this, 1);
            lineContentParams.topMargin = Common.dip2px(this, 0);
            lineContent.setLayoutParams(lineContentParams);

            // Each row starts with 2dp counted against mWidth.
            int w = Common.dip2px(this, 2);
            // Labels are appended until the next one would push the row past mWidth with 1dp to
            // spare. For example, with mWidth 1080px at 3px per dp and labels of 500, 500 and 300:
            // 6+500 and 506+500 fit, but 1006+300 does not, so the third label starts a new row.
            while (w < mWidth && i < workTagsList.size()) {
                LinearLayout viewContent = (LinearLayout) this.getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob view = (LabelViewJob) viewContent.findViewById(R.id.ItemText);
                view.setLeftText(workTagsList.get(i).title);
                viewContent.setTag(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT); // 定义子View布局参数
                viewContent.setLayoutParams(layoutParams);
                viewContent.requestLayout();
                // Measuring with UNSPECIFIED specs gives the label's natural width before it is
                // attached to any parent.
                viewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                w += viewContent.getMeasuredWidth();
                if (w + Common.dip2px(this, 1) > mWidth) {
                    if (lineContent.getChildCount() > 0) {
                        // Stepping i back means the outer loop's i++ lands on the same tag again,
                        // so that tag starts the next row.
                        i--;
                    } else {
                        // A label wider than the screen gets a row to itself, so the loop cannot
                        // get stuck on it.
                        lineContent.addView(viewContent);
                    }
                    break;
                }
                // i advances before the add. Once the last tag is added, the while ends with i
                // equal to the size and the outer condition then stops.
                i++;
                lineContent.addView(viewContent);
            }
            viewRoot.addView(lineContent);
        }

        ll_label.removeAllViewsInLayout();
        ll_label.addView(viewRoot);

    }

    @Subscribe
    public void onEventMainThread(PersonalInfoEvent event) {
        // info and type are kept for the popup's chat button, which reads them later.
        info = event.info;
        type = event.type;
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("user_id", info.user_id);
        // Resume details for the tapped user are delivered to handler, which fills the popup.
        CommonController.getInstance().post("http://php-api.example/User/getResumePreviewInfoV3", maps, DzMainActivity.this,
                handler,
                MyResumePreviewInfoResp.class);
        // The popup opens at once; its fields are filled only when handler receives the reply.
        showPopup();
    }

    @Subscribe
    public void onEventMainThread(UnReadEvent event) {
        // Only shows or hides the recruit badge; the count itself is not displayed.
        recruitCount = event.recruitCount;
        if (recruitCount > 0) {
            tv_recruit_count.setVisibility(View.VISIBLE);
        } else {
            tv_recruit_count.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(UnReadMessageEvent event) {
        dzMessageCount = event.dzMessageCount;
        if (dzMessageCount > 0) {
            tv_allmessage_count.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows 99+, while 7 shows 7.
            if (dzMessageCount > 99)
                tv_allmessage_count.setText("99+");
            else
                tv_allmessage_count.setText(dzMessageCount + "");
        } else {
            tv_allmessage_count.setVisibility(View.GONE);
        }
    }

    private DisplayImageOptions options;

    /**
     * 简历预览数据返回
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stored in resp. Only success 1 updates the popup, so a failed reply leaves the
            // earlier content in place.
            resp = (MyResumePreviewInfoResp) msg.obj;
            if (resp.success == 1) {
                initWorkEducationData(resp);
            }
        }
    };

    private void initWorkEducationData(MyResumePreviewInfoResp info2) {
        // The photo grid appears only when both the resume and its photo list exist; otherwise the
        // prompt to select life photos shows instead.
        if (info2.list.resumeInfo != null && info2.list.resumeInfo.photoList != null) {
            llRoot.setVisibility(View.VISIBLE);
            showView(info2.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        if (info2.list.resumeInfo != null) {
            // Reports a visit to this user's resume whenever resume info is present.
            VisitorManager.getInstance().sendVisitorData(info2.list.resumeInfo.user_id);
            imageLoader.displayImage(info2.list.resumeInfo.logo_1, ivPhoto, options);
            tvName.setText(info2.list.resumeInfo.full_name);
            tvAge.setText(info2.list.resumeInfo.age + "岁");
            tvLocation.setText("现居" + info2.list.resumeInfo.present_city);

            // A maximum experience of "0" shows the newcomer label instead of a year count.
            if (!TextUtils.equals(info2.list.resumeInfo.work_experience_max, "0")) {
                tvExperience.setText(info2.list.resumeInfo.work_experience_max + "年工作经验");
            } else {
                tvExperience.setText("新手");
            }
            if (!TextUtils.isEmpty(info2.list.resumeInfo.profile)) {
                tv_selfIntroduce.setText("“" + info2.list.resumeInfo.profile + "”");
                tv_selfIntroduce.setVisibility(View.VISIBLE);
            } else {
                tv_selfIntroduce.setVisibility(View.GONE);
            }
            tvInfo.setText(info2.list.resumeInfo.baseInfo);
            tvIntent.setText(info2.list.resumeInfo.expected_job_address);
            tvPosition.setText(info2.list.resumeInfo.expected_job_position);
            tvOther.setText(info2.list.resumeInfo.expected_job_welfare_tags);

            // The salary shows as min~max per month only when a non-zero max is present. Otherwise
            // the text is cleared, so no value from an earlier user remains.
            if (!TextUtils.isEmpty(info2.list.resumeInfo.expected_treatment_max) && !TextUtils.equals(info2.list.resumeInfo.expected_treatment_max, "0")) {
                tvSalary.setText(info2.list.resumeInfo.expected_treatment_min + "~" + info2.list.resumeInfo.expected_treatment_max + "元/月");
            } else {
                tvSalary.setText("");
            }
        }

        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat button is rebound on every reply. Chatting with oneself is refused by
                // comparing the stored userId with the event's user id. Otherwise user_id and the
                // display name are set before the job list request that positionHandler handles.
                if (SharedPreferenceUtil.getInfoString(DzMainActivity.this, "userId").equals(info.user_id)) {
                    Toast.makeText(DzMainActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    user_id = info.user_id;
                    // Events of type Recommend use full_name as the display name; all others use
                    // true_name.
                    if ("Recommend".equals(type)) {
                        true_name = info.full_name;
                    } else {
                        true_name = info.true_name;
                    }
                    // The job list request carries no parameters.
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    CommonController.getInstance().post("http://php-api.example/company/getJobListByTalk",
                            params, DzMainActivity.this,
                            positionHandler,
                            AllPositionList.class);
                }
            }
        });

        // Old education rows are cleared first, so repeated popups do not pile up entries.
        llEducationRoot.removeAllViews();
        if (info2.list.educationList != null && info2.list.educationList.size() > 0) {
            popView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < info2.list.educationList.size(); i++) {
                RelativeLayout education = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) education.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) education.findViewById(R.id.tvSubTitle);
                TextView tvDetail = (TextView) education.findViewById(R.id.tvDetail);
                tvTitle.setText(info2.list.educationList.get(i).school_name + "（" + info2.list.educationList.get(i).title + "）");
                tvSubTitle.setText(info2.list.educationList.get(i).start_time + "（" + info2.list.educationList.get(i).in_school_date + "）");
                tvDetail.setVisibility(View.GONE);
                llEducationRoot.addView(education);
            }
        } else {
            popView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }

        // Tags are drawn before the work list. The work section can stay visible on tags alone, as
        // the check at the end shows.
        refresh(info2.list.work_experience_tags);

        llWorkExperienceRoot.removeAllViews();
        if (info2.list.workList != null && info2.list.workList.size() > 0) {
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < info2.list.workList.size(); i++) {
                RelativeLayout workExperience = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView tvTitle = (TextView) workExperience.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) workExperience.findViewById(R.id.tvSubTitle);
                tvTitle.setText(info2.list.workList.get(i).company_name);
                tvSubTitle.setText(info2.list.workList.get(i).start_time + "（" + info2.list.workList.get(i).in_company_date + "）");
                llWorkExperienceRoot.addView(workExperience);
            }
        } else {
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }
        // Tags alone are enough to show the work experience section, overriding the hide above
        // when workList is empty.
        if (info2.list.work_experience_tags != null && info2.list.work_experience_tags.size() > 0) {
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
        }

    }

    private void showView(PreviewResumeInfo info) {
        // Lays photos out three per row. A new horizontal row starts at indices 0, 3, 6 and so on,
        // and each photo goes into the last row.
        llRoot.removeAllViews();
        for (int i = 0; i < info.photoList.size(); i++) {
            if (i % 3 == 0) {
                LinearLayout line = new LinearLayout(this);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(line);
            }
            View view = getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
            ImageView ivMain = (ImageView) view.findViewById(R.id.ivMain);
            // Each photo is a square a quarter of the screen width, inside a cell with 5dp side
            // margins and a 10dp top margin.
            int width = mWidth / 4;
            RelativeLayout.LayoutParams rlMainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlMainParams.rightMargin = Utility.dip2px(this, 5);
            rlMainParams.leftMargin = Utility.dip2px(this, 5);
            rlMainParams.topMargin = Utility.dip2px(this, 10);
            rlMain.setLayoutParams(rlMainParams);

            RelativeLayout.LayoutParams ivMainParams = new RelativeLayout.LayoutParams(width, width);
            ivMainParams.rightMargin = Utility.dip2px(this, 1);
            ivMainParams.leftMargin = Utility.dip2px(this, 1);
            ivMainParams.topMargin = Utility.dip2px(this, 1);
            ivMainParams.bottomMargin = Utility.dip2px(this, 1);

            ivMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMain.setLayoutParams(ivMainParams);
            // Each photo's content is loaded with the shared options, so a failed load shows the
            // default avatar image.
            imageLoader.displayImage(info.photoList.get(i).content, ivMain, options);
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view);
            if (info.photoList.size() == i + 1) {
                // 最后一行不足三张时用不可见的占位补齐
                int more = info.photoList.size() % 3;
                // The last row is padded with invisible cells using the same margins, so the real
                // photos keep their column positions. For example, 7 photos give rows of 3, 3 and
                // 1, so more is 1 and two spacers follow. 8 photos give more 2 and one spacer, and
                // a multiple of 3 adds none.
                if (more == 1) {
                    TextView tvTest1 = new TextView(this);
                    tvTest1.setLayoutParams(rlMainParams);
                    tvTest1.setTag("more");
                    tvTest1.setVisibility(View.INVISIBLE);
                    TextView tvTest2 = new TextView(this);
                    tvTest2.setLayoutParams(rlMainParams);
                    tvTest2.setTag("more");
                    tvTest2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvTest1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvTest2);
                }
                if (more == 2) {
                    TextView tvTest = new TextView(this);
                    tvTest.setLayoutParams(rlMainParams);
                    tvTest.setTag("more");
                    tvTest.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvTest);
                }
            }
        }
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected int setBaseView() {
        return R.layout.dz_activity_main;
    }

    @Override
    protected void showData(Object obj) {
    }
}
