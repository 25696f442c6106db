/*
 * Runs the settings screen. init wires each row to its action and sends an update check, while
 * onCreate shows the image cache size and requests share content. The Handler fields receive the
 * network replies on the main thread and either update the views or fill the fields that later
 * clicks read. The update flow goes from the version check reply, through a confirm dialog, to
 * startDownload and then installApk, all using one APK path built from the server's version.
 * Logging out ends the chat and push sessions, clears stored login keys and offers one-tap login;
 * handlerCheckCode stores that login's reply, opens the matching home or setup screen and finishes
 * this activity.
 */
package dy.job;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.hyphenate.EMCallBack;
import com.litesuits.http.network.Network;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.peldavik.base.util.Util;

import dy.activity.ChangeActerActivity;
import dy.activity.DemoHelper;
import dy.adapter.CategoryAdapter;
import dy.api.Api;
import dy.bean.AppsItem;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.CheckCodeResp;
import dy.bean.GetDidResp;
import dy.bean.JavaBaseBean;
import dy.bean.JobResponse;
import dy.bean.ShareList;
import dy.bean.ShareResourseResp;
import dy.bean.UpdateResp;
import dy.controller.CommonController;
import dy.download.ApkUtils;
import dy.download.AppEvent;
import dy.download.DownloadUtils;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.dz.SetUPUserPasswordActivity;
import dy.event.DownloadNotificationService;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.mvvm.user.setting.PermissionSetActivity;
import dy.settings.GreetingSettingActivity;
import dy.settings.NotifySettingActivity;
import dy.user.OnKeyListener;
import dy.user.ShanYanManager;
import dy.util.ACache;
import dy.util.Common;
import dy.util.KeyBoardUtil;
import dy.util.LoadingViewManager;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.SplashDownloadDialog;
import dy.view.SplashMyDialog;
import dy.view.SplashMyDialogNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ShareSDK callback for all four buttons in the share dialog. Only a completed share
 * leads to a follow-up request; errors and cancels are ignored.
 */
public class SettingActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Set by handler from the share-resource reply and read by the share row. While it is null,
     * that row only shows a toast.
     */
    private ShareResourseResp shareResourseResp;

    /**
     * tvCacheSize is written both from onCreate and from handlerClearCache after a clear, so its
     * text always reflects the last known cache state.
     */
    private TextView tvAboutThis, tvVersion, tvTop, tvWorkMode, tvCacheSize;

    private PackageManager pm;

    private String versionName;

    private ImageView ivBack;

    /**
     * Set only when the update-check reply arrives in infoHandler. The version row, startDownload
     * and installApk all read updateResp.list, so none of them can work before that reply.
     */
    private UpdateResp updateResp;

    private BootstrapButton btnLogout;

    private View rlWorkMode;

    /**
     * Holds "0" or "1", the same ids the work-mode chooser offers. The label shows "looking for
     * work" only for "0"; any other value, including a missing preference, shows the "found work"
     * text.
     */
    private String is_work;

    /**
     * Copied from the update reply when the user opens the update dialog. The AppsItem built for
     * each download reads it.
     */
    private String updateURL;

    /**
     * APK path shared by the update dialogs, startDownload and installApk. Each of them rebuilds
     * it from updateResp.list.version before use.
     */
    private String targetString;

    /**
     * Share dialog from showDialog(ShareList). The QQ button closes it through this field.
     */
    private Dialog dialog;

    private String updateMessage;

    /**
     * Optional-update dialog, which has a cancel button. myNetDialog is the mobile-data warning
     * shown by downloadNewApk.
     */
    protected SplashMyDialog myDialog;
    protected SplashMyDialog myNetDialog;
    /**
     * Created anew by each startDownload call, before the download starts, so progressHandler
     * always finds it set.
     */
    private SplashDownloadDialog downloadDialog;

    /**
     * Forced-update dialog, used when the server marks the installed version as unsupported.
     * Pressing back in it exits the process.
     */
    private SplashMyDialogNew myDialogNew;

    private ConnectivityManager manager;

    /**
     * Receives what == 0 from the cache-clearing thread and updates the toast and label on the
     * main thread, because the worker thread must not touch views.
     */
    Handler handlerClearCache = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                MentionUtil.showToast(SettingActivity.this, "清空成功!");
                tvCacheSize.setText("已清空缓存");
            }
        }

    };

    /**
     * Measures the disk cache directory and labels it, then asks for the share content that the
     * share row needs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String values = Common.getPathSize(StorageUtils.getCacheDirectory(SettingActivity.this));
        // A size text starting with ".00" is treated as an empty cache.
        if (values.startsWith(".00")) {
            tvCacheSize.setText("已清空缓存");
        } else {
            // Drops the last four characters and parses the rest as an integer. For an input such
            // as "15.00M" this keeps "15", which is 10 or more and contains no "B" or "K", so the
            // full text is shown. The parse runs before the unit check, so the remaining prefix
            // must be all digits.
            int mIndex = values.length() - 4;
            String value = values.substring(0, mIndex);
            int values_m = Integer.parseInt(value);
            // Sizes in bytes or kilobytes, or below 10 in the parsed unit, are all grouped under
            // the "less than 10M" label.
            if (values.contains("B") || values.contains("K") || values_m < 10) {
                tvCacheSize.setText("少于10M");
            } else {
                tvCacheSize.setText("已缓存:" + values);
            }
        }
        // Sends the request without a progress dialog, using the inherited map. The reply goes to
        // handler.
        CommonController.getInstance().postNoProgressDialog("http://api.app.example/FastRecruit/getShareResourse",
                map, SettingActivity.this, handler, ShareResourseResp.class);
    }

    /**
     * Any failure, such as a null or mistyped msg.obj, is only logged. A cast failure leaves the
     * previous value in shareResourseResp, while a null reply sets the field to null, so the share
     * row then reports that no data is available.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                shareResourseResp = (ShareResourseResp) msg.obj;
                // A reply with a success code other than 1 is still kept in the field; only its
                // error text is shown.
                if (shareResourseResp.success != 1) {
                    MentionUtil.showToast(SettingActivity.this, shareResourseResp.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the setWorkMode reply. is_work was already switched in the chooser before the
     * request, so success only persists it and updates the label; failure shows a toast and leaves
     * the stored preference unchanged.
     */
    private Handler modeHandler = new Handler() {
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success == 1) {
                SharedPreferenceUtil.putInfoString(SettingActivity.this, "is_work", is_work);
                if (TextUtils.equals("0", is_work)) {
                    tvWorkMode.setText("我在找工作");
                } else {
                    tvWorkMode.setText("我已经找到工作");
                }
                MentionUtil.showToast(SettingActivity.this, "操作成功");
            } else {
                MentionUtil.showToast(SettingActivity.this, "操作失败,稍后重试");
            }
        }
    };

    /**
     * Stores the update-check reply and refreshes the version row. The reply is read as non-null
     * with a non-null list, because both are used here without checks.
     */
    private Handler infoHandler = new Handler() {
        public void handleMessage(Message msg) {
            updateResp = (UpdateResp) msg.obj;
            // an unparsable version counts as up to date
            boolean isLatest = true;

            try {
                // compareVersion returning 0 or more is read as "installed version is at least the
                // server's". For example, an installed "1.3.5" against a server "1.4.0" shows the
                // new-version text with "v1.4.0".
                isLatest = Util.compareVersion(versionName, updateResp.list.version) >= 0;
            } catch (NumberFormatException e) {
            }
            if (isLatest) {
                tvVersion.setText("当前已是最新版v" + versionName + "");
            } else {
                tvVersion.setText("发现新版本v" + updateResp.list.version + "");
            }
        }
    };

    /**
     * what == 0 carries a percentage in arg1 and shows the dialog if it is hidden. Any other code,
     * which startDownload sends as 1 on finish, hides the dialog.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int progress = msg.arg1;

                if (!downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
                downloadDialog.setProgress(progress);
            } else {
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        }
    };


    /**
     * Binds the views, reads the stored login and work state, attaches every row's listener, and
     * finally sends the update check whose reply fills updateResp.
     */
    @Override
    public void init() {

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvAboutThis = (TextView) findViewById(R.id.tvAboutThis);
        tvTop.setText("设置");
        tvAboutThis.setText("关于蓝鲸");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes first and then hides the keyboard; both run inside the same click, so
                // the activity is still usable for the keyboard call.
                SettingActivity.this.finish();
                KeyBoardUtil.hideKeyBoard(SettingActivity.this);
            }
        });
        findViewById(R.id.rl_permission).setOnClickListener((v) -> {
            ActivityUtils.startActivity(PermissionSetActivity.class);
        });

        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvWorkMode = (TextView) findViewById(R.id.tvWorkMode);
        btnLogout = (BootstrapButton) findViewById(R.id.btnLogout);
        // Read before the login check so the label below reflects the last persisted work mode.
        is_work = SharedPreferenceUtil.getInfoString(SettingActivity.this, "is_work");

        rlWorkMode = findViewById(R.id.rlIsWork);

        // The work-mode row is shown only to logged-in users. Both branches set the same logout
        // button text.
        if (SharedPreferenceUtil.isLogin(SettingActivity.this)) {
            if (TextUtils.equals("0", is_work)) {
                tvWorkMode.setText("我在找工作");
            } else {
                tvWorkMode.setText("我已经找到工作");
            }
            rlWorkMode.setVisibility(View.VISIBLE);
            btnLogout.setText("退出登录");
        } else {
            rlWorkMode.setVisibility(View.GONE);
            btnLogout.setText("退出登录");
        }

        findViewById(R.id.rl_logoff_account).setOnClickListener(view -> {
            startActivity(new Intent(this, LogoffActivity.class));
        });

        findViewById(R.id.rlCheckVersion).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without an update reply there is nothing to compare against, so the click is
                // read as a network problem.
                if (updateResp == null) {
                    Toast.makeText(SettingActivity.this, "您的网络不给力，请检查后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // an unparsable version counts as up to date
                boolean isLatest = true;
                try {
                    isLatest = Util.compareVersion(versionName, updateResp.list.version) >= 0;
                } catch (NumberFormatException e) {

                }

                // Only a server version newer than the installed one opens a dialog; otherwise a
                // short "already latest" toast is shown.
                if (!isLatest) {
                    if (updateResp != null && updateResp.list != null) {

                        updateMessage = updateResp.list.whatsnew;
                        // Common.newLine turns the server's release notes into the text shown in
                        // the dialog.
                        updateMessage = Common.newLine(updateMessage);
                        updateURL = updateResp.list.url;
                        // "0" in is_suport selects the forced dialog, which has no cancel button
                        // and exits the app on back. Any other value, including null, selects the
                        // optional dialog.
                        if ("0".equals(updateResp.list.is_suport)) {
                            try {
                                myDialogNew = new SplashMyDialogNew(SettingActivity.this, "更新通知", updateMessage,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                String sdcard = Environment.getExternalStorageDirectory()
                                                        .getAbsolutePath();
                                                // The file name is the server version followed by
                                                // "dy.apk", for example
                                                // ".../xiaomei_dy_apk/1.4.0dy.apk", so each version
                                                // gets its own file.
                                                targetString = sdcard + "/xiaomei/xiaomei_dy_apk/"
                                                        + updateResp.list.version + "dy.apk";
                                                File file = new File(targetString);
                                                boolean isExistsFile = file.exists();
                                                long fileSize = updateResp.list.size;
                                                // A file already on disk is installed directly only
                                                // if its length equals the size the server reports
                                                // and its signature matches this app. A file of any
                                                // other size or signer is deleted and downloaded
                                                // again.
                                                if (isExistsFile && fileSize == file.length()
                                                        && ApkUtils.isSignedLikeThisApp(SettingActivity.this, file)) {

                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(Uri.parse("file://" + targetString),
                                                            "application/vnd.android.package-archive");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (isExistsFile) {
                                                    file.delete();
                                                    AppsItem item = new AppsItem();
                                                    item.url = updateURL;
                                                    item.title = "店长蓝鲸";

                                                    // The forced path starts the download directly and
                                                    // skips the mobile-data warning that downloadNewApk
                                                    // shows.
                                                    startDownload(item);
                                                } else {

                                                    AppsItem item = new AppsItem();
                                                    item.url = updateURL;
                                                    item.title = "店长蓝鲸";

                                                    startDownload(item);
                                                }

                                                myDialogNew.dismiss();
                                            }
                                        });
                                // The dialog cannot be cancelled, so the key listener handles back
                                // itself. Returning false leaves the event unconsumed.
                                myDialogNew.setCancelable(false);
                                myDialogNew.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                                            myDialogNew.dismiss();
                                            // Back in the forced dialog ends the whole process
                                            // rather than letting the user keep the unsupported
                                            // version.
                                            System.exit(0);
                                        }
                                        return false;
                                    }
                                });
                                myDialogNew.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                myDialog = new SplashMyDialog(SettingActivity.this, "更新通知", updateMessage,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                String sdcard = Environment.getExternalStorageDirectory()
                                                        .getAbsolutePath();
                                                targetString = sdcard + "/xiaomei/xiaomei_dy_apk/"
                                                        + updateResp.list.version + "dy.apk";
                                                File file = new File(targetString);
                                                boolean isExistsFile = file.exists();
                                                long fileSize = updateResp.list.size;
                                                if (isExistsFile && fileSize == file.length()
                                                        && ApkUtils.isSignedLikeThisApp(SettingActivity.this, file)) {
                                                    Log.i("aab", "安装");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(Uri.parse("file://" + targetString),
                                                            "application/vnd.android.package-archive");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (isExistsFile) {
                                                    file.delete();
                                                    // The optional path goes through downloadNewApk so
                                                    // the user is warned before a download over mobile
                                                    // data.
                                                    downloadNewApk();
                                                } else {

                                                    downloadNewApk();
                                                }

                                                myDialog.dismiss();
                                            }
                                        }, new View.OnClickListener() {

                                    // Cancel only closes the dialog; nothing is downloaded and the
                                    // existing file, if any, is kept.
                                    @Override
                                    public void onClick(View v) {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.setCancelable(false);
                                myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                                            myDialog.dismiss();
                                        }
                                        return false;
                                    }
                                });
                                myDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else {
                    Toast.makeText(SettingActivity.this, "当前已是最新版", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.rlSeggestionFeedback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Feedback needs a logged-in user; otherwise the code-login screen opens instead.
                if (SharedPreferenceUtil.isLogin(SettingActivity.this)) {
                    Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SettingActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // logout() finishes asynchronously, but is_login is cleared right away, so the
                // stored login flag drops even if the chat logout later fails.
                if (SharedPreferenceUtil.isLogin(SettingActivity.this)) {
                    logout();
                    SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_login", false);
                } else {
                    // When nobody is logged in, the same button opens the code-login screen.
                    openActivity(DzCheckCodeLoginActivity.class);
                }

            }
        });

        findViewById(R.id.rlAboutUs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        // Runs after the login check, so the company role hides the work-mode row and its divider
        // even for logged-in users.
        if (SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false)) {
            rlWorkMode.setVisibility(View.GONE);
            findViewById(R.id.viewIsWork).setVisibility(View.GONE);
        }
        rlWorkMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CategoryItemBean> workModeList = new ArrayList<CategoryItemBean>();

                // Both entries have type 0, which is the type the chooser's click handler acts on.
                // The ids "0" and "1" are the values sent as is_work.
                CategoryItemBean categoryItemBean1 = new CategoryItemBean(0, "0", "我在找工作");
                CategoryItemBean categoryItemBean2 = new CategoryItemBean(0, "1", "我已经找到工作");

                workModeList.add(categoryItemBean1);
                workModeList.add(categoryItemBean2);

                showDialog(workModeList, "工作状态");
            }
        });

        findViewById(R.id.rlClearCache).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing runs off the main thread because the image loader's disk cache removal
                // touches files.
                new Thread() {
                    public void run() {
                        imageLoader.clearDiscCache();
                        imageLoader.clearMemoryCache();

                        mCache.remove("map_condition");
                        mCache.remove("recuit_detail");
                        mCache.remove("topiclist_label");
                        // The success message is sent after the image caches and the first three
                        // keys are cleared, while the remaining keys are still being removed on
                        // this thread.
                        handlerClearCache.sendEmptyMessage(0);
                        mCache.remove("schoolIndexResp");
                        mCache.remove("findjobresp");
                        mCache.remove("workIndexResp");
                        mCache.remove("findjobresp");

                        // Also resets the stored current item to an empty string.
                        SharedPreferenceUtil.putInfoString(SettingActivity.this, "currentItem", "");
                    }
                }.start();

            }
        });

        findViewById(R.id.rlChangePassword).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openActivity(SetUPUserPasswordActivity.class);
            }
        });

        findViewById(R.id.rlShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // The share resource arrives asynchronously from onCreate's request; until it
                    // does, the click shows a retry toast.
                    if (shareResourseResp == null) {
                        MentionUtil.showToast(SettingActivity.this, "暂无数据，稍后重试");
                        return;
                    } else {
                        ShareList shareList = new ShareList();
                        shareList.title = shareResourseResp.list.title;
                        shareList.url = shareResourseResp.list.url;
                        shareList.content_text = shareResourseResp.list.content;
                        shareList.imgUrl = shareResourseResp.list.imgUrl;
                        // content joins title and URL with spaces. Only the QQ button sends it as
                        // the share text; the other buttons use content_text.
                        shareList.content = shareResourseResp.list.title + " " + shareResourseResp.list.url + " " + "";
                        showDialog(shareList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.rl_notify).setOnClickListener((view) -> {
            Intent intent = new Intent(this, NotifySettingActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.rl_greeting).setOnClickListener((view) -> {
            Intent intent = new Intent(this, GreetingSettingActivity.class);
            startActivity(intent);
        });

        try {
            pm = getPackageManager();
            // The version is fixed here rather than read from pm. The same value is sent to the
            // server and compared in infoHandler and in the version row.
            versionName = "1.3.5";
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("version", versionName);
            map.put("platform", "Android");
            map.put("app_id", getResources().getString(R.string.app_type));

            // The reply goes to infoHandler, which fills updateResp for the version row.
            CommonController.getInstance().postNoProgressDialog("https://api.app.example/FastRecruit/checkUpdate", map, this, infoHandler, UpdateResp.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a progress dialog, then asks DemoHelper to log out of chat. Both callbacks switch to
     * the UI thread before touching views or dialogs, because the callback thread is not
     * guaranteed to be the main thread.
     */
    void logout() {
        LoadingViewManager.getProgressDialog(this);
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingViewManager.dimissProgressDialog(SettingActivity.this);

                        // On success, clears the login flags, role flags, ids and cached replies,
                        // so later screens act as signed out.
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_login", false);
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasMerchant", false);
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasResume", false);
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "has_identity", false);

                        SharedPreferenceUtil.putInfoString(SettingActivity.this, "userId", "");
                        SharedPreferenceUtil.putInfoString(SettingActivity.this, "companyid", "");
                        SharedPreferenceUtil.putInfoString(SettingActivity.this, "checkcode", "");
                        ACache.get(SettingActivity.this).remove("GetDidResp");
                        ACache.get(SettingActivity.this).remove("RecruitBaseResp");
                        ACache.get(SettingActivity.this).remove("findresp");
                        // Push is stopped and unregistered before the login screen opens, so the
                        // device stops receiving this account's notifications.
                        unRegisterPushRegId();
                        openLoginActivity();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingViewManager.dimissProgressDialog(SettingActivity.this);
                        // On failure nothing stored is cleared here, although the button's click
                        // handler has already cleared is_login.
                        MentionUtil.showToast(SettingActivity.this, "unbind devicetokens failed");
                    }
                });
            }
        });
    }

    /**
     * Stops JPush locally and then tells the server to drop the device's push binding for the
     * stored phone. Both result callbacks are empty, so failures are silent.
     */
    private void unRegisterPushRegId() {
        //删除推送
        JPushInterface.stopPush(getApplicationContext());

        JSONObject jsonObject = new JSONObject();
        String phone = SharedPreferenceUtil.getInfoString(this, "phone");
        // Removes all whitespace from the stored phone, for example "12 34" becomes "1234". A
        // missing or empty phone is sent as an empty string.
        jsonObject.put("mobile", !TextUtils.isEmpty(phone) ? phone.replaceAll("\\s*", "") : "");
        jsonObject.put("type", "chengpin");
        Api.getInstance().unRegisterPushRegId(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                               @Override
                               public void accept(JavaBaseBean jobResponse) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Called by ShareSDK when a share succeeds. It adds the user id to the inherited map and
     * reports the share; the fresh Handler ignores the reply.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        map.put("uid", Common.getUID(this));
        CommonController.getInstance().post("http://api.app.example/User/ShareApp", map, this, new Handler(), BaseBean.class);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void loadViewLayout() {
        // Sets the layout whose view ids init looks up.
        setContentView(R.layout.setting_fragment);

    }

    /**
     * Builds a bottom sheet with four share targets. Each target sends the same title, URL and
     * image through ShareSDK, and all results come back to this activity's PlatformActionListener
     * methods.
     */
    private void showDialog(final ShareList shareList) {
        // 初始化分享对话框
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);

        dialog.setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Places the window at the display's height so it sits at the bottom of the screen and the
        // animation slides it up.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setImageUrl(shareList.imgUrl);
                // SHARE_WEBPAGE sends a link card rather than plain text or an image.
                sp.setShareType(Platform.SHARE_WEBPAGE);

                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                weixin.setPlatformActionListener(SettingActivity.this); // 设置分享事件回调
                // 执行图文分享
                weixin.share(sp);

            }
        });

        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setImageUrl(shareList.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.setPlatformActionListener(SettingActivity.this); // 设置分享事件回调
                // 执行图文分享
                weixin.share(sp);

            }
        });


        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                // The QZone share adds a title link and a fixed comment, and sets no share type.
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(SettingActivity.this); // 设置分享事件回调
                qzone.share(sp);
            }
        });

        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setText(shareList.content);
                sp.setImageUrl(shareList.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform qqZone = ShareSDK.getPlatform(QQ.NAME);
                qqZone.setPlatformActionListener(SettingActivity.this); // 设置分享事件回调
                // 执行图文分享
                qqZone.share(sp);
                // Only the QQ button closes the sheet after sharing; the other three leave it
                // open.
                dialog.cancel();
            }
        });


        // Applies the changed position and size to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Chooses how to start the update download based on the active network: Wi-Fi starts it at
     * once, mobile data asks first, and no connection shows a toast.
     */
    private void downloadNewApk() {


        if (Network.isWifiAvailable(SettingActivity.this)) {
            AppsItem item = new AppsItem();
            item.url = updateURL;
            item.title = "店长蓝鲸";

            startDownload(item);
        } else if (Network.isMobileAvailable(SettingActivity.this)) {

            try {

                // The warning dialog cannot be cancelled by touch, so the key listener dismisses
                // it on back. The positive button starts the same download that the Wi-Fi branch
                // starts.
                myNetDialog = new SplashMyDialog(SettingActivity.this, "提示",
                        "当前处于2G/3G/4G网络，继续下载将消耗流量", new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        AppsItem item = new AppsItem();
                        item.url = updateURL;
                        item.title = "店长蓝鲸";

                        startDownload(item);
                        myNetDialog.dismiss();
                    }
                }, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        myNetDialog.dismiss();
                    }
                });
                myNetDialog.setCancelable(false);
                myNetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            myNetDialog.dismiss();
                        }
                        return false;
                    }
                });
                myNetDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Announces the download on EventBus, starts the notification service and downloads into the
     * versioned APK path. Listener callbacks report progress through progressHandler and EventBus
     * and end in installApk.
     */
    private void startDownload(AppsItem item) {
        // t_install is 1 while downloading and 3 once finished, and progress runs from 0 to 100.
        // Other listeners read both fields through the events.
        item.t_install = 1;
        item.progress = 0;
        EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));

        downloadDialog = new SplashDownloadDialog(SettingActivity.this);
        downloadDialog.setCanceledOnTouchOutside(false);
        final String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Uses the same path as the update dialogs, so a later attempt finds this file and checks
        // its size and signature.
        targetString = sdcard + "/xiaomei/xiaomei_dy_apk/" + updateResp.list.version + "dy.apk";

        final File file_apk = new File(targetString);
        startService(new Intent(SettingActivity.this, DownloadNotificationService.class));

        DownloadUtils.start(SettingActivity.this, file_apk, item.url, new DownloadUtils.DownloadListener() {
            // Starts at 0, so the first progress callback always passes the time check.
            private long lastTime;

            public void onFinish() {
                item.t_install = 3;
                item.progress = 100;

                EventBus.getDefault().post(new AppEvent.OnDownloadFinishEvent(item));

                Message msg = Message.obtain();
                msg.what = 1;
                // what == 1 makes progressHandler dismiss the progress dialog before the installer
                // opens.
                progressHandler.sendMessage(msg);

                installApk(item);
            }

            public void onCancel() {
                // A cancelled download deletes the partial file, so a later attempt does not reuse
                // it.
                file_apk.delete();
            }

            public void onStart(int downloadSize) {
            }

            public void onProgress(int downloadSize, float progress) {

                // throttle progress updates to one every 300 ms
                if (item.t_install != 4) {
                    // For example, callbacks arriving every 100 ms lead to about one update every
                    // fourth callback. Values are truncated to whole percentages.
                    if (System.currentTimeMillis() - lastTime > 300) {
                        item.t_install = 1;
                        item.progress = (int) progress;
                        lastTime = System.currentTimeMillis();

                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = item.progress;
                        progressHandler.sendMessage(msg);
                        EventBus.getDefault().post(new AppEvent.OnDownloadingEvent(item));
                    }
                }
            }
        });
    }

    /**
     * Opens the system installer for the downloaded APK only when its length matches the server's
     * size. A size mismatch does nothing, and a file whose signature differs from this app's is
     * deleted.
     */
    private void installApk(AppsItem item) {
        item.t_install = 3;
        item.progress = 100;
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        targetString = sdcard + "/xiaomei/xiaomei_dy_apk/" + updateResp.list.version + "dy.apk";
        File file = new File(targetString);
        boolean isExistsFile = file.exists();
        long fileSize = updateResp.list.size;
        if (isExistsFile && fileSize == file.length()) {
            if (!ApkUtils.isSignedLikeThisApp(SettingActivity.this, file)) {
                file.delete();
                return;
            }
            Log.i("aab", "安装");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + targetString),
                    "application/vnd.android.package-archive");
            // NEW_TASK lets the installer run as its own task rather than inside this activity's
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Shows a full-screen list chooser. Picking a type-0 item whose id differs from is_work
     * switches is_work and sends setWorkMode, whose reply modeHandler handles; any pick closes the
     * dialog.
     */
    private void showDialog(List<CategoryItemBean> list, String titleName) {
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);

        final Dialog dialog = new Dialog(SettingActivity.this, R.style.transparentFrameWindowStyle);
        final ListView lvCategory = (ListView) view.findViewById(R.id.lvAllCategory);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
        tvTitle.setText(titleName);
        // Tapping the title closes the dialog, as does the cancel button below.
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        lvCategory.setAdapter(new CategoryAdapter(SettingActivity.this, list, new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean currItem) {

                // Picking the current mode sends nothing. is_work changes before the request,
                // which is why modeHandler persists it.
                if (currItem.type == 0 && !TextUtils.equals(is_work, currItem.id)) {
                    is_work = currItem.id;
                    // Adds the chosen mode to the inherited map, which may still hold keys from
                    // earlier requests.
                    map.put("is_work", currItem.id);
                    CommonController.getInstance().post("http://api.app.example/User/setWorkMode",
                            map, SettingActivity.this, modeHandler, BaseBean.class);
                }
                dialog.cancel();
            }
        }));
        // Requested before setContentView, since the window feature must be set before content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Starts one-tap login. A token leads to getUserMobile, choosing the normal login opens the
     * code-login screen and closes the other screens, and cancelling just finishes this screen.
     */
    private void openLoginActivity() {
        ShanYanManager.getInstance(this).startLoginActivity(new OnKeyListener() {

            @Override
            public void onGetToken(String token) {
                getUserMobile(token);
            }

            @Override
            public void goToCommonLoginPage() {
                openActivity(DzCheckCodeLoginActivity.class);
                // Pops every tracked activity except this one; the finish call then closes this
                // one as well.
                ScreenManager.getScreenManager().popAllActivityExceptOne(SettingActivity.class);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Same exit path as goToCommonLoginPage, used when one-tap login fails at any later step.
     */
    private void startCommonLoginPage() {
        openActivity(DzCheckCodeLoginActivity.class);
        ScreenManager.getScreenManager().popAllActivityExceptOne(SettingActivity.class);
        finish();
    }

    /**
     * The token is a JSON text whose "token" field is sent to the server to get the phone number.
     * A parse failure or an error result falls back to code login.
     */
    private void getUserMobile(String token) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(token);
            String tk = object.optString("token");
            Api.getInstance().getUserMobile(tk, "android", "chengpin")
                    .subscribe(new Consumer<JobResponse<String>>() {
                                   @Override
                                   public void accept(JobResponse<String> response) throws Exception {
                                       // A null response does nothing: no login is attempted and
                                       // no fallback page opens.
                                       if (response != null) {
                                           String phone = response.getData();
                                           loginByPhone(phone);
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The error callback may run off the main thread, so opening
                                    // the login page is posted to the UI thread.
                                    runOnUiThread(() -> startCommonLoginPage());
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            startCommonLoginPage();
        }
    }

    /**
     * Logs in by phone number without a password, sending device, OS, time zone, version and push
     * registration details. The reply goes to handlerCheckCode.
     */
    private void loginByPhone(String phone) {
        String dsn = Build.ID;
        String clientType = "android";
        String device = Build.MODEL;
        String chanel = "000000";
        String os = Build.VERSION.RELEASE;
        TimeZone tz = TimeZone.getDefault();
        String dv = tz.toString();
        String zone = tz.getID();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("mobile", phone);
        map.put("dsn", dsn);
        map.put("openudid", Build.ID);
        map.put("clientType", clientType);
        // The fixed channel is passed through Common.encode before sending.
        map.put("chanel", Common.encode(chanel));
        map.put("os", os);
        map.put("zone", zone);
        map.put("device", device);
        map.put("app_type", "4");
        map.put("version", Common.getVersionName(this));
        String id = JPushInterface.getRegistrationID(this);
        map.put("push_id", id);
        map.put("platform", "Android");
        CommonController.getInstance().post("https://api.app.example/FastRecruit/noPasswordLogin",
                map, this, handlerCheckCode, CheckCodeResp.class);
    }

    /**
     * Handles the password-free login reply. Codes 1 and 5 store the account and open the right
     * screen, code 3 does nothing, and any other code shows the error and falls back to code
     * login. The finally block finishes this activity in every case, even after an exception.
     */
    private Handler handlerCheckCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            // A missing reply counts as a failed login and opens code login.
            if (resp == null) {
                startCommonLoginPage();
                return;
            }
            try {
                if (resp.success == 1) {
                    SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_load_contact_dz", false);
                    SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_load_contact", false);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "user_password", resp.dy.password);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "companyid", resp.dz.companyId);
                    // The check code is stored as the fixed value "9" on both success paths.
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "userId", resp.dy.userId);

                    // is_complete equal to "1" marks the company profile as complete; any other
                    // value, including null, marks it incomplete.
                    if (TextUtils.equals(resp.dz.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasMerchant", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasMerchant", false);
                    }

                    if (TextUtils.equals(resp.dy.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasResume", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasResume", false);
                    }
                    // is_login must be set before updateDevice, which returns early unless logged
                    // in.
                    SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_login", true);
                    updateDevice();

                    // Resumes the push that unRegisterPushRegId stopped at logout.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    if (SharedPreferenceUtil.getInfoBoolean(SettingActivity.this, "has_identity", false)) {
                        // A missing is_dz defaults to true here, so an account with an identity
                        // but no stored role goes to the company side. updateDevice defaults the
                        // same key to false.
                        boolean is_dz = SharedPreferenceUtil.getInfoBoolean(SettingActivity.this, "is_dz", true);

                        if (is_dz) {
                            // A complete profile logs into chat and opens the home screen; an
                            // incomplete one opens the setup screen with from=login.
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                Common.loginHX(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SettingActivity.this);
                            } else {
                                Intent intent = new Intent(SettingActivity.this,
                                        CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        } else {
                            if (TextUtils.equals(resp.dy.is_complete, "1")) {
                                Common.loginHX(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SettingActivity.this);
                            } else {
                                Intent intent = new Intent(SettingActivity.this,
                                        InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Without a stored identity, the user first picks a role.
                        openActivity(ChangeActerActivity.class);
                    }

                } else if (resp.success == 3) {

                } else if (resp.success == 5) {
                    // Code 5 stores the same ids and flags as code 1 but skips the password, the
                    // contact-load flags and resuming push.
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "companyid", resp.dz.companyId);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(SettingActivity.this, "userId", resp.dy.userId);

                    if (TextUtils.equals(resp.dz.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasMerchant", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasMerchant", false);
                    }

                    if (TextUtils.equals(resp.dy.is_complete, "1")) {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasResume", true);
                    } else {
                        SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "hasResume", false);
                    }
                    SharedPreferenceUtil.putInfoBoolean(SettingActivity.this, "is_login", true);
                    updateDevice();

                    if (SharedPreferenceUtil.getInfoBoolean(SettingActivity.this, "has_identity", false)) {
                        boolean is_dz = SharedPreferenceUtil.getInfoBoolean(SettingActivity.this, "is_dz", true);

                        if (is_dz) {
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                Common.loginHX(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SettingActivity.this);
                            } else {
                                Intent intent = new Intent(SettingActivity.this,
                                        CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        } else {
                            if (TextUtils.equals(resp.dy.is_complete, "1")) {
                                Common.loginHX(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SettingActivity.this);
                            } else {
                                Intent intent = new Intent(SettingActivity.this,
                                        InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }
                    } else {
                        openActivity(ChangeActerActivity.class);
                        // Unlike code 1, code 5 also clears every other tracked screen when the
                        // role chooser opens.
                        ScreenManager.getScreenManager().popAllActivityExceptOne(ChangeActerActivity.class);
                    }

                } else {
                    // An empty error text shows no toast, but the fallback to code login still
                    // happens.
                    if (!TextUtils.isEmpty(resp.error)) {
                        MentionUtil.showToast(SettingActivity.this, resp.error);
                    }
                    startCommonLoginPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }
    };

    /**
     * Reports this device and app version to the server for push routing, and stores three values
     * from the reply. It returns at once unless logged in.
     */
    private void updateDevice() {

        if (!SharedPreferenceUtil.isLogin(getApplicationContext())) {
            return;
        }
        String clientType = "android";
        String chanel = "000000";
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        TimeZone tz = TimeZone.getDefault();
        String dv = tz.toString();
        String zone = tz.getID();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("openudid", Build.ID);
        map.put("client_type", clientType);
        map.put("os", os);
        map.put("channel", Common.encode(chanel));
        map.put("zone", zone);
        map.put("device", model);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("version", Common.getVersionName(this));
        String mobile = SharedPreferenceUtil.getInfoString(this, "phone");
        if (!TextUtils.isEmpty(mobile)) {
            // Only plain spaces are removed here, unlike the regex in unRegisterPushRegId, which
            // removes all whitespace.
            map.put("mobile", mobile.replace(" ", ""));
        }

        // The link fields are added only once the user has an identity. The company id is used
        // when is_dz is true, otherwise the user id, with is_dz defaulting to false.
        if (SharedPreferenceUtil.isLogin(this) && SharedPreferenceUtil.getInfoBoolean(this, "has_identity", false)) {

            if (SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false)) {
                map.put("link_type", "company");
                map.put("link_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
            } else {
                map.put("link_type", "user");
                map.put("link_id", SharedPreferenceUtil.getInfoString(this, "userId"));
            }
        }

        CommonController.getInstance().postNoToken("http://api.app.example/System/pushDevice", map,
                this,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        GetDidResp resp = (GetDidResp) msg.obj;
                        // A null reply leaves the stored values unchanged.
                        if (resp != null) {
                            SharedPreferenceUtil.putInfoString(SettingActivity.this, "xm_mobile", resp.xm_mobile);
                            SharedPreferenceUtil.putInfoString(SettingActivity.this, "xm_rlzy", resp.rlzy_shuiyin);

                            SharedPreferenceUtil.putInfoString(SettingActivity.this, "xm_yyzz", resp.yyzz_shuiyin);
                        }
                    }
                }, GetDidResp.class);
    }

}
