/*
 * Hosts a bottom-tab screen that swaps five fragments inside one container. It also shows two
 * full-screen popups driven by EventBus events: a merchant card with its jobs and photos, and an
 * image popup that opens a chat. onCreate clears fragments left from a restored state;
 * delayOnCreate then shows the first tab (fetching a uid first when none is stored) and runs the
 * logged-in-only setup: chat contact listener, local broadcast receiver, user-agreement check,
 * push registration and common-word init. currentFragment and the five isXxxAdded flags are shared
 * by every tab switch and by the back handlers, so each switch hides currentFragment, adds the
 * target once under its tag and shows it. Listeners are tied to the lifecycle: the chat message
 * listener lives from onResume to onStop, while EventBus, the receiver, the contact listener and
 * the location listener are released in onDestroy.
 */
package dy.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xupdate.XUpdate;

import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.MyBaseActivity;
import dy.activity.SplashActivity;
import dy.api.Api;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.JobResponse;
import dy.bean.LuckyMoneyEvent;
import dy.bean.MerchantInfoEvent;
import dy.bean.MerchantListDetailItem;
import dy.bean.PreviewResumeInfo;
import dy.bean.UnReadDYMessageEvent;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.fragment.MyConversationFragment;
import dy.event.UpdateIntentionEvent;
import dy.fragment.AcademyFragment;
import dy.fragment.FindJobNewFragment;
import dy.fragment.MyFragment;
import dy.huanxin.db.InviteMessgeDao;
import dy.huanxin.domain.InviteMessage;
import dy.huanxin.ui.ChatActivity;
import dy.mvvm.user.found.UserFoundFragment;
import dy.mvvm.widget.AppBroadDialog;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.JobIntentUpdateDialog;
import dy.x.service.CustomUpdateParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The layout comes from setBaseView; this screen returns null from doRequest and leaves showData
 * empty, and does its own requests through CommonController and Api instead.
 */
public class MainActivity extends MyBaseActivity {

    /**
     * Last unread count received through UnReadDYMessageEvent; it only drives the badge text and
     * visibility.
     */
    private int dyMessageCount;
    private MyApplication uilApplication;
    public LocationClient mLocationClient = null;

    private FragmentManager fMgr;
    private MyFragment myFragment;
    private MyConversationFragment myconversationFragment;
    private FindJobNewFragment findJobFragment;
    private UserFoundFragment foundFragment;
    private AcademyFragment academyFragment;
    private Fragment currentFragment;
    /**
     * Each flag marks that one fragment has been added under one tag: isOneAdded for "dyone",
     * isHomeAdded for "dytwo", isTwoAdded for "dythree", isThreeAdded for "dyfour", isFourAdded
     * for "dyfive". Together with isAdded() they stop a second add of the same fragment.
     */
    private boolean isHomeAdded = false, isOneAdded = false, isTwoAdded = false, isThreeAdded = false, isFourAdded = false;
    private RelativeLayout aboveLayout;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared image options for the merchant logo and photos: the default avatar shows while
     * loading, for an empty URL and on failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * 显示未读消息
     */
    private TextView tv_dymessage_count;
    private LinearLayout llPositionPop;
    private LinearLayout llRoot;
    private TextView tvSubtitle;
    private TextView tvName;
    private CircleImageView ivPhoto;
    private TextView tvAboutUs;
    private RelativeLayout rlAboutUs;
    /**
     * Merchant currently shown in the popup; set by showPopup and read by handlerCheckChat to
     * build the chat target, so the check response uses whichever merchant was shown last.
     */
    private MerchantListDetailItem curitem;
    private LinearLayout llInfo;
    private TextView tvSelectLifePic;
    private PopupWindow popupWindow;
    private View popView;
    private RelativeLayout rlMain;
    /**
     * Static, so the double-press window is shared across instances; the handler clears it 2000 ms
     * after the first press.
     */
    private static boolean isExit;
    private PopupWindow luckMoneyPopupWindow;
    private ImageView ivPhotoLuck;
    private View luckMoneyPopView;
    private BroadcastReceiver internalDebugReceiver;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private InviteMessgeDao inviteMessgeDao;
    private MyContactListener contactListener;
    private ScrollView sv;
    /**
     * ScrollView position at the previous finger release, compared with the next release in the
     * popup's touch listener; reset to 0 each time the popup opens.
     */
    private int lastY = 0;
    /**
     * Scroll threshold: a release only closes the merchant popup when getScrollY() is below this
     * value.
     */
    private int height = -200;
    private int heightChange = 80;

    /**
     * Receives the chat-permission check for curitem. success 1 opens the chat with the server's
     * greeting (empty when list is null); success 2 still opens the chat but passes the server
     * error to it; any other value only shows the error as a toast.
     */
    private Handler handlerCheckChat = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + curitem.company_id);
                intent.putExtra("nickName", curitem.true_name);
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + curitem.company_id);
                intent.putExtra("nickName", curitem.true_name);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(MainActivity.this, resp.error);
            }
        }

        ;
    };

    @Override
    protected void showData(Object response) {

    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_main;
    }


    /**
     * Receives the uid request sent by delayOnCreate. A non-null result is stored, with the check
     * code cleared, only for users who are not logged in, and then the first tab is shown; with a
     * null result initFragment is skipped.
     */
    private Handler handlerUid = new Handler() {
        public void handleMessage(android.os.Message msg) {
            BaseBean obj = (BaseBean) msg.obj;
            if (obj != null) {
                if (!SharedPreferenceUtil.isLogin(MainActivity.this)) {
                    SharedPreferenceUtil.putInfoString(MainActivity.this, "checkcode", "");
                    SharedPreferenceUtil.putInfoString(MainActivity.this, "uid", obj.uid);
                }
                initFragment();
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read through isStarted() so other code can tell whether this screen exists; cleared
        // again in onDestroy.
        sStarted = true;
        // Registration must come before events are posted to the merchant, lucky-money, unread and
        // intention handlers below; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // A restored state flagged account_removed logs the chat user out and opens the code-login
        // screen instead of building the tabs; isConflict does the same without the logout.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            DemoHelper.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, DzCheckCodeLoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, DzCheckCodeLoginActivity.class));
            return;
        }

        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        tv_dymessage_count = (TextView) findViewById(R.id.tv_dymessage_count);

        options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_logo_default_big)
                        .showImageForEmptyUri(R.drawable.user_logo_default_big)
                        .showImageOnFail(R.drawable.user_logo_default_big)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .build();
        inviteMessgeDao = new InviteMessgeDao(this);
        ScreenManager.getScreenManager().pushActivity(MainActivity.this);
        fMgr = getSupportFragmentManager();

        // Fragments restored by the system still carry their tags, while the fragment fields here
        // are null. Removing all five and resetting the flags makes every tab start from a fresh
        // instance added by initFragment or the click handlers.
        try {
            FragmentTransaction transaction = fMgr.beginTransaction();
            if (fMgr.findFragmentByTag("dyone") != null) {
                transaction.remove(fMgr.findFragmentByTag("dyone"));
            }
            if (fMgr.findFragmentByTag("dytwo") != null) {
                transaction.remove(fMgr.findFragmentByTag("dytwo"));
            }
            if (fMgr.findFragmentByTag("dythree") != null) {
                transaction.remove(fMgr.findFragmentByTag("dythree"));
            }
            if (fMgr.findFragmentByTag("dyfour") != null) {
                transaction.remove(fMgr.findFragmentByTag("dyfour"));
            }
            if (fMgr.findFragmentByTag("dyfive") != null) {
                transaction.remove(fMgr.findFragmentByTag("dyfive"));
            }
            // commit is asynchronous, but the manager runs committed transactions in order, so
            // these removals happen before the adds committed later by initFragment or a tab
            // click.
            transaction.commit();
            isHomeAdded = false;
            isOneAdded = false;
            isTwoAdded = false;
            isThreeAdded = false;
            isFourAdded = false;
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        delayOnCreate();

    }

    private void delayOnCreate() {
        // With no stored uid, the first tab waits for the server uid (handlerUid calls
        // initFragment); otherwise it is shown at once.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getInfoString(MainActivity.this, "uid"))) {
            CommonController.getInstance().postNoProgressDialog("http://php-api.example/User/getUid",
                    new LinkedHashMap<>(), this, handlerUid, BaseBean.class);
        } else {
            initFragment();
        }
        // uilApplication must be assigned before updatePushId, which reads the current coordinates
        // from it.
        uilApplication = (MyApplication) getApplication();
        mLocationClient = uilApplication.mLocationClient;
        dealBottomButtonsClickEvent();
        initHuanXin();
        initPopupWindow();
        initLuckyPopupWindow();
        initAppBoard();
        initUpdate();
        updatePushId();
        initCommonWord();
    }

    /**
     * Asks the version endpoint for the latest app version; CustomUpdateParser converts the
     * response into XUpdate's update model.
     */
    private void initUpdate() {
        XUpdate.newBuild(this)
                .updateUrl("https://rest-api.example/appVersion/getLastAppVersion")
                .updateParser(new CustomUpdateParser())
                .update();


    }

    /**
     * Runs only for logged-in users. It reports the JPush registration id, the coordinates last
     * stored in the application and dz_uid; the response goes to a bare Handler and is not read.
     */
    private void updatePushId() {
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        String pushId = JPushInterface.getRegistrationID(MainActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("push_id", pushId);
        params.put("platform", "android");
        params.put("lat", uilApplication.curLat + "");
        params.put("lng", uilApplication.curLng + "");
        params.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/updatePushInfo",
                params, this, new Handler(), BaseBean.class);
    }

    /**
     * Initialises the shared common-phrase store with the role flag, company id and user id from
     * preferences; skipped when logged out.
     */
    private void initCommonWord() {
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        boolean isDz = SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false);
        String companyId = SharedPreferenceUtil.getInfoString(this, "companyid");
        String userId = SharedPreferenceUtil.getInfoString(this, "userId");
        CommonWordManager.getInstance().init(isDz, companyId, userId);
    }

    /**
     * Asks the server whether this user has already accepted the agreement. A false or missing
     * "data" value shows AppBroadDialog, because fastjson's getBooleanValue yields false for a
     * missing key. The dialog's confirm callback records acceptance through bindUserAgree.
     */
    private void initAppBoard() {
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("account_id", SharedPreferenceUtil.getInfoString(this, "userId"));
        maps.put("account_type", "user");
        maps.put("platform", "android");
        CommonController.getInstance().postFix("http://rest-api.example/userAgree/getUserAgree", maps, JSONObject.class, result -> {
            if (result instanceof JSONObject) {
                boolean data = ((JSONObject) result).getBooleanValue("data");
                if (!data) {
                    AppBroadDialog dialog = new AppBroadDialog(this, () -> {
                        bindUserAgree();
                        return Unit.INSTANCE;
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Records agreement acceptance. The result handler is empty, so a failed call shows nothing,
     * and initAppBoard will show the dialog again on the next creation if the server still reports
     * false.
     */
    private void bindUserAgree() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("account_id", SharedPreferenceUtil.getInfoString(this, "userId"));
        maps.put("account_type", "user");
        CommonController.getInstance().postNoProgressDialogFix("http://rest-api.example/userAgree/bindUserAgree", maps, JSONObject.class, result -> {
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    //沉浸式状态栏适配
    @Override
    public void initStausBar() {
        // Lets content draw under a transparent status bar, then pushes main_bg down by the bar
        // height plus 15 px so it is not covered.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.top_bg));
        topPadding(StatusBarUtils.getStatusBarHeight(this) + 15);
    }

    /**
     * Sets only the top padding; left, right and bottom are reset to 0.
     */
    public void topPadding(int p) {
        View oll = findViewById(R.id.main_bg);
        oll.setPadding(0, p, 0, 0);
    }

    /**
     * The receiver and contact listener are set only when logged in, which is why
     * unregisterBroadcastReceiver and onDestroy check for null before releasing them.
     */
    private void initHuanXin() {
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        // register broadcast receiver to receive contact and group changes
        registerBroadcastReceiver();

        contactListener = new MyContactListener();
        EMClient.getInstance().contactManager().setContactListener(contactListener);
    }

    /**
     * Shows the find-job fragment as the first tab and records it in currentFragment, so the next
     * tab switch hides it. It shows the fragment without hiding any other one.
     */
    private void initFragment() {
        if (findJobFragment == null) {
            findJobFragment = new FindJobNewFragment();
        }
        FragmentTransaction transaction = fMgr.beginTransaction();
        // Committed transactions run later, so isAdded() can stay false until the add executes;
        // the flag blocks a second add under "dyone" in that gap.
        if (!findJobFragment.isAdded() && isOneAdded == false) {
            transaction.add(R.id.fragmentRoot, findJobFragment, "dyone");
            isOneAdded = true;
        }
        transaction.show(findJobFragment).commit();
        currentFragment = findJobFragment;
    }


    /**
     * Every tab handler follows the same steps. It does nothing when its tagged fragment is
     * already visible; otherwise it creates the fragment lazily, hides currentFragment, updates
     * the bottom bar, adds the fragment once under its tag and shows it in the same transaction.
     */
    private void dealBottomButtonsClickEvent() {
        findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dyone") == null
                        || !fMgr.findFragmentByTag("dyone").isVisible()) {
                    if (findJobFragment == null) {
                        findJobFragment = new FindJobNewFragment();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    if (currentFragment != null) transaction.hide(currentFragment);
                    // The bottom-bar state index does not follow button order: button 1 uses 2 and
                    // button 2 uses 1, while buttons 3 to 5 use their own number.
                    CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 2);
                    currentFragment = findJobFragment;
                    if (!findJobFragment.isAdded() && isOneAdded == false) {
                        transaction.add(R.id.fragmentRoot, findJobFragment, "dyone");
                        isOneAdded = true;
                    }
                    transaction.show(findJobFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dytwo") == null
                        || !fMgr.findFragmentByTag("dytwo").isVisible()) {
                    if (foundFragment == null) {
                        foundFragment = new UserFoundFragment();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    if (currentFragment != null) transaction.hide(currentFragment);
                    CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 1);
                    currentFragment = foundFragment;
                    // This tab's add is guarded by isHomeAdded; the flags are named independently
                    // of the tab positions.
                    if (!foundFragment.isAdded() && isHomeAdded == false) {
                        transaction.add(R.id.fragmentRoot, foundFragment, "dytwo");
                        isHomeAdded = true;
                    }
                    transaction.show(foundFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dythree") == null
                        || !fMgr.findFragmentByTag("dythree").isVisible()) {
                    if (academyFragment == null) {
                        academyFragment = new AcademyFragment();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    if (currentFragment != null) transaction.hide(currentFragment);
                    CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 3);
                    currentFragment = academyFragment;
                    if (!academyFragment.isAdded() && isTwoAdded == false) {
                        transaction.add(R.id.fragmentRoot, academyFragment, "dythree");
                        isTwoAdded = true;
                    }
                    transaction.show(academyFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message tab needs a login; logged-out users are sent to the code-login
                // screen and the current tab stays as it is.
                if (!SharedPreferenceUtil.isLogin(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (fMgr.findFragmentByTag("dyfour") == null
                        || !fMgr.findFragmentByTag("dyfour").isVisible()) {
                    if (myconversationFragment == null) {
                        myconversationFragment = new MyConversationFragment();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    if (currentFragment != null) transaction.hide(currentFragment);
                    CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 4);
                    currentFragment = myconversationFragment;
                    if (!myconversationFragment.isAdded() && isThreeAdded == false) {
                        transaction.add(R.id.fragmentRoot, myconversationFragment, "dyfour");
                        isThreeAdded = true;
                    }
                    transaction.show(myconversationFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fMgr.findFragmentByTag("dyfive") == null
                        || !fMgr.findFragmentByTag("dyfive").isVisible()) {
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        // The intention check runs only when MyFragment is first created, not on
                        // later visits to the tab.
                        checkIntentionNeedRefresh();
                    }
                    FragmentTransaction transaction = fMgr.beginTransaction();
                    if (currentFragment != null) transaction.hide(currentFragment);
                    CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 5);
                    currentFragment = myFragment;
                    if (!myFragment.isAdded() && isFourAdded == false) {
                        transaction.add(R.id.fragmentRoot, myFragment, "dyfive");
                        isFourAdded = true;
                    }
                    transaction.show(myFragment).commit();
                }
            }
        });
    }

    /**
     * Needs resume data supplied through setResumePreviewInfo and a login. It asks the server
     * whether the job intention should be refreshed and shows the prompt only for code 1 with data
     * true; errors reach the empty consumer and are dropped.
     */
    private void checkIntentionNeedRefresh() {
        if (getResumePreviewInfo() == null) {
            return;
        }
        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        Api.getInstance().checkIntentionNeedRefresh(getResumePreviewInfo().resume_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JobResponse<Boolean>>() {
                    @Override
                    public void accept(JobResponse<Boolean> response) throws Exception {
                        if (response != null && response.getCode() == 1) {
                            if (response.getData() != null) {
                                boolean needRefresh = (boolean) response.getData();
                                if (needRefresh) {
                                    showCompleteDialog();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Builds the intention prompt. Confirm closes it and opens PersonalIntensionActivity with the
     * current resume under "resumeInfo" and request code 200; cancel only closes the dialog.
     */
    private void showCompleteDialog() {
        jobIntentUpdateDialog = new JobIntentUpdateDialog(
                this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jobIntentUpdateDialog.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resumeInfo", getResumePreviewInfo());
                        Intent intent = new Intent(MainActivity.this, PersonalIntensionActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jobIntentUpdateDialog.dismiss();
                    }
                },
                "完善求职意愿",
                "加速匹配优质机职位～",
                R.drawable.ic_intention_complete,
                "",
                "立即完善"

        );
        jobIntentUpdateDialog.show();
    }

    /**
     * On the first tab, back leaves the app: currentItem is cleared, every activity except
     * SplashActivity is popped and this one finishes. On any other tab it returns to the first tab
     * with the same steps as a tab-1 click.
     */
    @Override
    public void onBackPressed() {
        HttpLog.i("aab", "back2");
        try {
            if ((fMgr.findFragmentByTag("dyone") != null && fMgr.findFragmentByTag("dyone").isVisible())) {
                HttpLog.i("aab", "退出");
                SharedPreferenceUtil.putInfoString(MainActivity.this, "currentItem", "");
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                finish();
            } else {
                HttpLog.i("aab", "跳转到首页");
                if (findJobFragment == null) {
                    findJobFragment = new FindJobNewFragment();
                }
                FragmentTransaction transaction = fMgr.beginTransaction();
                transaction.hide(currentFragment);
                CurrentBottomState_DY.changeBottomButtonsState_DY(MainActivity.this, 2);
                currentFragment = findJobFragment;
                if (!findJobFragment.isAdded() && isOneAdded == false) {
                    transaction.add(R.id.fragmentRoot, findJobFragment, "dyone");
                    isOneAdded = true;
                }
                transaction.show(findJobFragment).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While the first tab is visible, any key first closes the lucky popup, then the merchant
     * popup, and only then does back trigger the double-press exit. These branches return without
     * calling super, so the default key handling is skipped for them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (findJobFragment instanceof FindJobNewFragment && findJobFragment.isVisible()) {
            if (luckMoneyPopupWindow != null && luckMoneyPopupWindow.isShowing()) {
                luckMoneyPopupWindow.dismiss();
                return false;
            } else if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 再按一次退出程序
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            // 利用handler延迟发送更改状态信息
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears the exit flag when the delayed message from exit() arrives; the message content is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Re-reads the location client and re-adds the location listener on every resume;
     * uilApplication is still null only when onCreate returned early.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (uilApplication != null) {
            mLocationClient = uilApplication.mLocationClient;
            uilApplication.addLocationListener(listener);
        }
        // DemoHelper's activity stack holds this screen while it is in the foreground; onStop pops
        // it again.
        DemoHelper.getInstance().pushActivity(MainActivity.this);
        // register the message listener; it is removed again in onStop
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//设置返回的定位结果坐标系

        option.setScanSpan(5000);//设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
    }

    /**
     * Sends the push-id update on every pause, logged in or not, and without coordinates, unlike
     * updatePushId.
     */
    @Override
    public void onPause() {
        super.onPause();
        String pushId = JPushInterface.getRegistrationID(MainActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("push_id", pushId);
        params.put("platform", "android");
        params.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/updatePushInfo",
                params, this, new Handler(), BaseBean.class);
    }

    /**
     * Static, so isStarted() answers for the whole process; true from onCreate until onDestroy.
     */
    private static boolean sStarted = false;

    public static boolean isStarted() {
        return sStarted;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sStarted = false;
        EventBus.getDefault().unregister(this);
        unregisterBroadcastReceiver();
        if (contactListener != null) {
            EMClient.getInstance().contactManager().removeContactListener(contactListener);
        }

        // Removed through the application singleton, the same object that onResume added the
        // listener to.
        MyApplication.getInstance().removeLocationListener(listener);
    }

    /**
     * Stores the invitation and raises its unread count by one, then plays the notification tone
     * and vibration before the labels are updated.
     */
    private void notifyNewIviteMessage(InviteMessage msg) {
        saveInviteMsg(msg);
        // 提示新消息
        DemoHelper.getInstance().getNotifier().viberateAndPlayTone(null);
        updateUnreadAddressLable();
    }

    public void updateUnreadLabel() {
    }

    @Override
    public void onStop() {
        // The message listener is removed before super.onStop, so new chat messages stop
        // refreshing this screen once it is no longer visible.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        DemoHelper.getInstance().popActivity(MainActivity.this);
        super.onStop();
    }

    public void updateUnreadAddressLable() {
    }

    /**
     * MessageListener
     */
    EMMessageListener messageListener = new EMMessageListener() {

        // Each received message goes to the notifier one at a time, then the UI is refreshed once
        // for the whole batch.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            for (EMMessage message : messages) {
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
            }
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

    /**
     * Views and fragments must be touched on the main thread, so the refresh is posted with
     * runOnUiThread. The conversation list reloads only when it is the current tab.
     */
    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // refresh unread count
                updateUnreadLabel();
                if (currentFragment instanceof MyConversationFragment && myconversationFragment != null) {
                    // refresh conversation list
                    myconversationFragment.refresh();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * save the invitation message
     */
    private void saveInviteMsg(InviteMessage msg) {
        // save invitation as messages
        inviteMessgeDao.saveMessage(msg);
        // increase the unread message count
        inviteMessgeDao.saveUnreadMessageCount(1);
    }

    @Subscribe
    public void onEventMainThread(MerchantInfoEvent event) {
        showPopup(event.info);
    }

    /**
     * Builds the merchant popup once and reuses it. The full-screen, non-focusable window has a
     * transparent background; taps on the head area close it, and the scroll listener closes it on
     * a pull past the threshold.
     */
    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_merchant, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        rlMain = (RelativeLayout) popView.findViewById(R.id.rlMain);
        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        llPositionPop = (LinearLayout) popView.findViewById(R.id.llPositionPop);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);
        rlAboutUs = (RelativeLayout) popView.findViewById(R.id.rlAboutUs);
        tvAboutUs = (TextView) popView.findViewById(R.id.tvAboutUs);
        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSubtitle = (TextView) popView.findViewById(R.id.tvSubtitle);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        llInfo = (LinearLayout) popView.findViewById(R.id.llInfo);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        sv = (ScrollView) popView.findViewById(R.id.sv);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.i("aab", "lastY = " + lastY);
                    Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                    // Closing needs both a smaller scroll position than at the last release and a
                    // position below height (-200). Example: releases at 0 then -250 close it; a
                    // release at -150 does not, and lastY becomes -150 for the next comparison.
                    if (v.getScrollY() < lastY && v.getScrollY() < height) {
                        dismissPopup();
                    }
                    lastY = v.getScrollY();

                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works
                // normally.
                return false;
            }
        });

    }

    /**
     * Fills and shows the reused merchant popup: header, optional about section, merchant type
     * tags, a job grid and a photo grid. It also stores item in curitem for the chat check.
     */
    private void showPopup(MerchantListDetailItem item) {
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);
        imageLoader.displayImage(item.logo, ivPhoto, options);
        tvName.setText(item.true_name + " " + item.position_title);
        tvSubtitle.setText(item.company_title + "/" + item.merchant_count + "家门店");
        if (!TextUtils.isEmpty(item.description)) {
            tvAboutUs.setText(item.description);
            tvAboutUs.setVisibility(View.VISIBLE);
            rlAboutUs.setVisibility(View.VISIBLE);
        } else {
            tvAboutUs.setVisibility(View.GONE);
            rlAboutUs.setVisibility(View.GONE);
        }
        curitem = item;
        // The chat check sends this user's id prefixed "dy" and the merchant's company id prefixed
        // "dz"; handlerCheckChat then decides whether to open the chat.
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(MainActivity.this, "userId"));
                params.put("to_user_id", "dz" + item.company_id);
                CommonController.getInstance().post("http://php-api.example/FastRecruit/checkEasemobMsgByUSERV2",
                        params, MainActivity.this, handlerCheckChat, CheckChatResp.class);
            }
        });

        // Tags and job rows are cleared first because the popup views are reused between shows.
        llInfo.removeAllViews();
        for (int i = 0; i < item.merchant_type.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.merchant_pop_item, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvTitle.setText(item.merchant_type.get(i).type_name);
            llInfo.addView(v);
        }

        llPositionPop.removeAllViews();

        // With more than four jobs, only the first three are drawn plus a "more" tile, giving two
        // rows of two: indexes 0 and 1 share the first row, index 2 starts the second and the tile
        // completes it. With four or fewer jobs, all are drawn two per row.
        if (item.joblist.size() > 4) {
            for (int i = 0; i < 3; i++) {
                // A new horizontal row starts at every even index; the cell is then added to
                // whichever row was added last.
                if (i % 2 == 0) {
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(para);
                    llPositionPop.addView(ll);
                }

                final int jobIndex = i;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight 1 splits each row equally between its two cells.
                params.weight = 1.0f;
                final View view = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                TextView tvRecruitPositionName = (TextView) view.findViewById(R.id.tvRecruitPositionName);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
                RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
                ImageView ivJp = (ImageView)view.findViewById(R.id.ivJp);
                // The badge icon shows only when is_jp is exactly "1".
                if (TextUtils.equals(item.joblist.get(i).is_jp,"1")){
                    ivJp.setVisibility(View.VISIBLE);
                }else {
                    ivJp.setVisibility(View.GONE);
                }
                rlNormal.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.INVISIBLE);

                tvRecruitPositionName.setText(item.joblist.get(i).job_title);
                tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
                // The price font is loaded from the assets for every job cell.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");
                tvPrice.setTypeface(font);
                
                view.setLayoutParams(params);
                LinearLayout ll = (LinearLayout) llPositionPop.getChildAt(llPositionPop.getChildCount() - 1);
                ll.addView(view);
                if (item.joblist.size() == i + 1 && item.joblist.size() % 2 == 1) {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(params);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    LinearLayout ll1 = (LinearLayout) llPositionPop.getChildAt(llPositionPop.getChildCount() - 1);
                    ll1.addView(tv);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, JobDetailActivityNewFrist.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jobId", item.joblist.get(jobIndex).job_id);
                        bundle.putString("merchant_id", item.merchant_id);
                        bundle.putString("merchantTitle", item.merchant_title);
                        // position_id must be a decimal integer string; Integer.valueOf throws
                        // NumberFormatException otherwise.
                        bundle.putInt("positionid", Integer.valueOf(item.joblist.get(jobIndex).position_id));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }

            //最后一个其它
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            // The "more" tile reuses the job-cell layout with the normal part INVISIBLE, so it
            // keeps its size, and the more part shown. It opens the merchant detail with the xj
            // rating and merchant id.
            View view = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
            RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
            RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
            rlNormal.setVisibility(View.INVISIBLE);
            rlMore.setVisibility(View.VISIBLE);

            view.setLayoutParams(params);
            LinearLayout ll = (LinearLayout) llPositionPop.getChildAt(llPositionPop.getChildCount() - 1);
            ll.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, MerchantDetailActivityNew.class);
                    intent.putExtra("evaluate_point", item.xj);
                    intent.putExtra("merchant_id", item.merchant_id);
                    startActivity(intent);

                }
            });
        } else {
            // Every job is drawn. An odd count gets an invisible weighted placeholder after the
            // last job, so that job keeps half the row width. Example: three jobs give rows [0, 1]
            // and [2, placeholder].
            for (int i = 0; i < item.joblist.size(); i++) {
                if (i % 2 == 0) {
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(para);
                    llPositionPop.addView(ll);
                }

                final int jobIndex = i;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                final View view = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                TextView tvRecruitPositionName = (TextView) view.findViewById(R.id.tvRecruitPositionName);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                RelativeLayout rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
                RelativeLayout rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
                ImageView ivJp = (ImageView)view.findViewById(R.id.ivJp);
                if (TextUtils.equals(item.joblist.get(i).is_jp,"1")){
                    ivJp.setVisibility(View.VISIBLE);
                }else {
                    ivJp.setVisibility(View.GONE);
                }
                rlNormal.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.INVISIBLE);

                tvRecruitPositionName.setText(item.joblist.get(i).job_title);
                tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");
                tvPrice.setTypeface(font);

                view.setLayoutParams(params);
                LinearLayout ll = (LinearLayout) llPositionPop.getChildAt(llPositionPop.getChildCount() - 1);
                ll.addView(view);
                if (item.joblist.size() == i + 1 && item.joblist.size() % 2 == 1) {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(params);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    LinearLayout ll1 = (LinearLayout) llPositionPop.getChildAt(llPositionPop.getChildCount() - 1);
                    ll1.addView(tv);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MainActivity.this, JobDetailActivityNewFrist.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jobId", item.joblist.get(jobIndex).job_id);
                        bundle.putString("merchant_id", item.merchant_id);
                        bundle.putString("merchantTitle", item.merchant_title);
                        bundle.putInt("positionid", Integer.valueOf(item.joblist.get(jobIndex).position_id));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }
        }

        // The photo grid shows only when photos exist; otherwise the select-life-picture hint
        // takes its place.
        if (item != null && item.photoslist != null && item.photoslist.size() > 0) {
            llRoot.setVisibility(View.VISIBLE);
            showView(item);
            tvSelectLifePic.setVisibility(View.GONE);
        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Lays photos out three per row as squares a quarter of the screen wide, with 5 dp side and 2
     * dp vertical margins, then pads the last row with invisible cells of the same size. Example:
     * four photos give [0, 1, 2] and [3, blank, blank]; five give [0, 1, 2] and [3, 4, blank].
     */
    private void showView(final MerchantListDetailItem item) {
        llRoot.removeAllViews();
        for (int i = 0; i < item.photoslist.size(); i++) {
            if (i % 3 == 0) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                llRoot.addView(ll);
            }
            ImageView view = new ImageView(this);
            // On a 1080 px screen w is 270, so a full row takes 810 px plus 10 dp of side margin
            // per cell.
            int w = Utility.getScreenWidth(this) / 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            params.rightMargin = Utility.dip2px(MainActivity.this, 5);
            params.leftMargin = Utility.dip2px(MainActivity.this, 5);
            params.topMargin = Utility.dip2px(MainActivity.this, 2);
            params.bottomMargin = Utility.dip2px(MainActivity.this, 2);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(params);
            imageLoader.displayImage(item.photoslist.get(i).url, view, options);
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view);
            if (item.photoslist.size() == i + 1) {
                if (item.photoslist.size() % 3 == 1) {

                    TextView tv1 = new TextView(this);
                    tv1.setLayoutParams(params);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);

                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(params);
                    tv2.setTag("more");
                    tv2.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv2);
                }

                if (item.photoslist.size() % 3 == 2) {

                    TextView tv1 = new TextView(this);
                    tv1.setLayoutParams(params);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                }
            }

        }
    }

    /**
     * Dismisses only while the popup is showing, so repeated calls do nothing.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * LuckyMoneyEvent shows the image popup that leads to a chat with the event's dzId.
     */
    @Subscribe
    public void onEventMainThread(LuckyMoneyEvent event) {
        showLuckyPopup(event);
    }

    private TextView tvSubmitChat;

    /**
     * Builds the lucky popup once. The image is centred at three quarters of the screen width with
     * a 750:950 aspect; example: a 1080 px wide screen gives w 810 and height 810 * 950 / 750 =
     * 1026. Taps on the background or on the close icon dismiss it.
     */
    private void initLuckyPopupWindow() {
        luckMoneyPopView = getLayoutInflater().inflate(R.layout.lucky_money_popup, null);
        luckMoneyPopupWindow = new PopupWindow(luckMoneyPopView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        luckMoneyPopupWindow.setBackgroundDrawable(dw);
        RelativeLayout rlMain = (RelativeLayout) luckMoneyPopView.findViewById(R.id.rlMain);
        ivPhotoLuck = luckMoneyPopView.findViewById(R.id.ivPhoto);
        int w = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 3.0 / 4);
        // This local height shadows the field used as the scroll threshold; the field keeps its
        // value.
        int height = w * 950 / 750;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivPhotoLuck.setLayoutParams(params);

        ImageView ivClose = luckMoneyPopView.findViewById(R.id.ivClose);


        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLuckyPopup();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLuckyPopup();
            }
        });

    }

    /**
     * The image click is rebound on every show so it uses this event's dzId and name. It opens the
     * chat with an empty error and then closes the popup.
     */
    private void showLuckyPopup(final LuckyMoneyEvent event) {

        ivPhotoLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + event.dzId);
                intent.putExtra("nickName", event.true_name);
                intent.putExtra("error", "");
                startActivity(intent);
                dismissLuckyPopup();
            }
        });

        luckMoneyPopupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        luckMoneyPopupWindow.setOutsideTouchable(false);

    }

    private void dismissLuckyPopup() {
        if (luckMoneyPopupWindow.isShowing()) {
            luckMoneyPopupWindow.dismiss();
        }
    }

    /**
     * Unread invitation count as kept by the invitation store.
     */
    public int getUnreadAddressCountTotal() {
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    /**
     * get unread message count, chat rooms excluded
     */
    public int getUnreadMsgCountTotal() {
        // Subtracts chat-room unread counts from the client's total. Example: 12 unread overall
        // with 5 in chat rooms returns 7.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * unregister broadcast receiver
     */
    private void unregisterBroadcastReceiver() {
        // the receiver is only registered for logged-in users
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Listens on the app-local broadcast channel for contact and group change actions. Each
     * broadcast refreshes the labels and, when the conversation tab is current, its list.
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
                if (currentFragment instanceof MyConversationFragment && myconversationFragment != null) {
                    myconversationFragment.refresh();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * A ContactListener for my friends
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        /**
         * When the removed contact is the one open in ChatActivity, this shows the removal toast
         * and closes that chat. The work is posted to the UI thread because it shows a toast and
         * finishes an activity.
         */
        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.toChatUsername != null &&
                            username.equals(ChatActivity.activityInstance.toChatUsername)) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_SHORT)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }

    /**
     * Badge rule: counts above 100 show "99+", positive counts up to 100 show the number, and 0 or
     * less hides the badge. Example: 150 shows "99+", 7 shows "7", 0 hides it.
     */
    @Subscribe
    public void onEventMainThread(UnReadDYMessageEvent event) {
        dyMessageCount = event.dyMessageCount;
        if (dyMessageCount > 100) {
            tv_dymessage_count.setText("99+");
            tv_dymessage_count.setVisibility(View.VISIBLE);
        } else {
            tv_dymessage_count.setText("" + dyMessageCount);
            tv_dymessage_count.setVisibility(dyMessageCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads the find-job category list when the event asks for it, but only if that fragment
     * exists and is attached.
     */
    @Subscribe
    public void onUpdateIntention(UpdateIntentionEvent event) {
        if (event.isNeedRefresh()) {
            if (findJobFragment == null || !findJobFragment.isAdded()) {
                return;
            }
            findJobFragment.getJobCategoryList();
        }
    }

    /**
     * Drops missing fixes and coordinates equal to Double.MIN_VALUE, and stores the rest in the
     * application. Only when both values are positive are they saved to preferences, with the
     * address when present, and the client stopped, so one such fix ends the updates. Example:
     * 31.2, 121.4 is saved and stops the client; a negative longitude stays in memory only and the
     * client keeps running.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            if (location == null || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            uilApplication.curLat = location.getLatitude();
            uilApplication.curLng = location.getLongitude();
            if (uilApplication.curLat > 0 && uilApplication.curLng > 0) {
                SharedPreferenceUtil.putInfoString(MainActivity.this, "curLat", uilApplication.curLat + "");
                SharedPreferenceUtil.putInfoString(MainActivity.this, "curLng", uilApplication.curLng + "");
                if (location.getAddrStr() != null) {
                    SharedPreferenceUtil.putInfoString(MainActivity.this, "address", location.getAddrStr() + "");
                }
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }

        }
    };

    /**
     * Resume data supplied from outside through setResumePreviewInfo; checkIntentionNeedRefresh
     * and the intention prompt read it, and both do nothing useful while it is null.
     */
    private PreviewResumeInfo mResumePreviewInfo;
    /**
     * Kept in a field so the dialog's own click listeners can dismiss it.
     */
    JobIntentUpdateDialog jobIntentUpdateDialog;

    public void setResumePreviewInfo(PreviewResumeInfo resumePreviewInfo) {
        this.mResumePreviewInfo = resumePreviewInfo;
    }

    public PreviewResumeInfo getResumePreviewInfo() {
        return mResumePreviewInfo;
    }
}
