/*
 * Shows the user's task page in a WebView and, when a given companion app is missing, offers to
 * download and install it. init reads the uid and the download url and builds the views. onCreate
 * then computes a hash token with getToken, stores it in the static md5String, and loads the task
 * URL carrying the uid and token. Every link stays inside the same WebView, and after each page
 * the cache, history and form data are wiped. A download runs through DownloadUtils, is registered
 * in DownloadManager by url, and reports its progress over EventBus until installApk hands the
 * file to the installer.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.base.R;

import dy.bean.AppsItem;
import dy.bean.BaseBean;
import dy.download.ApkUtils;
import dy.download.AppEvent;
import dy.download.DownloadManager;
import dy.download.DownloadUtils;
import dy.download.Downloader;
import dy.event.DownloadNotificationService;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class TaskActivity extends BaseActivity {
    /**
     * Static, so one reference is shared by all instances; onDestroy destroys it and sets it to
     * null.
     */
    public static WebView webView;
    private ProgressBar pbLoading;
    private TextView tvTop;
    private ImageView ivBack;
    private String UID;
    private MyDialog md;
    private String detail;
    private String version_url;
    /**
     * Holds the token from the last getToken call, which onCreate reads right after computing it.
     */
    private static String md5String;

    /**
     * Shows the server's error for any reply whose success is not 1; successful replies are
     * ignored.
     */
    @SuppressWarnings("unused")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success != 1) {
                MentionUtil.showToast(TaskActivity.this, resp.error);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        // Must run before the URL below is built, since it sets md5String; webView and UID must
        // already be set by init at this point.
        getToken("http://api.recruit.example/User/GetUserTask", this);
        MyWebViewClient webViewClient = new MyWebViewClient();//加载前和加载结束进行监听
        WebSettings webSettings = webView.getSettings();//进行WeBsetting 进行一些初始化和设置
        webSettings.setJavaScriptEnabled(true);//支持js
        webView.setWebViewClient(webViewClient);
        // The URL path carries header_type 1, then the uid and the token; the logged copy below
        // leaves the token out.
        String str = "https://api.recruit.example/User/GetUserTask" + "/header_type/1/uid/" + UID + "/token/" + md5String;
        webView.loadUrl(str);
        Log.i("aad", "Url" + "https://api.recruit.example/User/GetUserTask" + "/header_type/1/uid/" + UID);

        // Prepares the download registry that startDownload adds to and the finish callback
        // removes from.
        DownloadManager.init();//下载
    }


    @Override
    public void init() {
        UID = SharedPreferenceUtil.getInfoString(this, "uid");
        version_url = getIntent().getStringExtra("version_url");
        // The download prompt appears only when the app is not installed; confirming builds an
        // item from version_url, starts the download, then closes the dialog.
        if (!ApkUtils.isInstalled(this, "com.zenroro.diandian")) {
            TextView tv = new TextView(this);
            tv.setText("店店-门店员工的专属社交软                                                                                                                                是否下载？");
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.black));
            myDialog = new MyDialog(this, "推荐下载", "店店-门店员工的专属社交软                                                                                                                                是否下载？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsItem appsItem = new AppsItem();
                    appsItem.url = version_url;
                    appsItem.title = "店店";
                    startDownload(appsItem);
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
        ivBack = (ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.ivBack);
        webView = (WebView) findViewById(com.zenroro.xiaomei.cp.R.id.webView);
        pbLoading = (ProgressBar) findViewById(com.zenroro.xiaomei.cp.R.id.pbLoading);

        tvTop = (TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tvTop);
        tvTop.setText("我的任务");

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    public void loadViewLayout() {
        setContentView(com.zenroro.xiaomei.cp.R.layout.url_taskactivity);
    }

    /**
     * Keeps navigation inside the WebView and shows or hides pbLoading around each load.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            pbLoading.setVisibility(View.VISIBLE);

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbLoading.setVisibility(View.GONE);
            // Because the cache and history are wiped after every page, no back stack builds up
            // inside the WebView; a back press closes the activity instead.
            clearWebViewCache(view);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            pbLoading.setVisibility(View.GONE);

            clearWebViewCache(view);
        }
    }

    private void clearWebViewCache(WebView view) {
        view.clearCache(true);
        view.clearHistory();
        view.clearFormData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing, destroying and nulling the static view releases it; deleting the WebView
        // databases may throw, and any such failure is only logged.
        clearWebViewCache(webView);
        webView.destroy();
        webView = null;
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finishUrlFragmentActivity();
    }

    /**
     * When the activity was opened with from set to myPushReceive, MainActivity is started before
     * finishing, so the user lands in the app rather than leaving it; any other or missing value
     * just finishes.
     */
    private void finishUrlFragmentActivity() {
        String fromStr = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(fromStr) && fromStr.equals("myPushReceive")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Builds the request token by hashing the user id, the site id, the URL's last path segment
     * and a fixed suffix. For the task URL, splitting on / gives GetUserTask as the method. An
     * empty stored userId or checkcode is replaced by a fixed default, and a checkcode of 9
     * becomes empty. The result is stored in md5String and also returned.
     */
    private static String getToken(String urlstr, Context context) {
        ReentrantLock mLock = new ReentrantLock();//互斥锁
        mLock.lock();
        String[] pices = urlstr.split("/");
        String method = pices[pices.length - 1];
        String userId = "";
        userId = SharedPreferenceUtil.getInfoString(context, "userId");
        if (TextUtils.isEmpty(userId))
            userId = "088888";
        String siteId = "";
        siteId = SharedPreferenceUtil.getInfoString(context, "checkcode");
        if (TextUtils.isEmpty(siteId)) {
            siteId = "000000";
        } else if (siteId.equals("9")) {
            siteId = "";
        }

        md5String = MD5.getMD5(userId + siteId + method + "X520");
        mLock.unlock();
        return md5String;
    }

    /**
     * 开始下载
     */
    private void startDownload(final AppsItem item) {
        // State 1 with progress 0 marks the start, set before the start event is posted.
        item.t_install = 1;
        item.progress = 0;
        EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));
        final File file_apk = ApkUtils.getDownloadFile(item);
        // If the app can already be launched, it is opened instead of downloaded.
        Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.zenroro.diandian");
        if (intent != null) {
            this.startActivity(intent);
        } else {
            this.startService(new Intent(this, DownloadNotificationService.class));
            Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
            Downloader downloader = DownloadUtils.start(this, file_apk, item.url,
                    new DownloadUtils.DownloadListener() {
                        private long lastTime;

                        @Override
                        public void onStart(int size) {
                        }

                        @Override
                        public void onProgress(int progress, float percent) {
                            // Once the item is in state 4, progress is no longer reported.
                            if (item.t_install == 4)
                                return;
                            // Throttles updates to at most one event per 300 ms; percent is
                            // truncated to an int, so 42.7 becomes 42.
                            if (System.currentTimeMillis() - lastTime > 300) {
                                item.t_install = 1;
                                item.progress = (int) percent;
                                lastTime = System.currentTimeMillis();
                                EventBus.getDefault().post(new AppEvent.OnDownloadingEvent(item));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // On completion the item is marked state 3 at 100, dropped from
                            // DownloadManager by url, then installed.
                            item.t_install = 3;
                            item.progress = 100;
                            EventBus.getDefault().post(new AppEvent.OnDownloadFinishEvent(item));
                            DownloadManager.remove(item.url);
                            installApk(item);
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled download deletes its partial file.
                            file_apk.delete();
                        }
                    });
            DownloadManager.add(item.url, downloader);
        }
    }

    /**
     * 安装应用
     *
     * @param item app item
     */
    private void installApk(AppsItem item) {
        // Posts the install event, then looks up the downloaded file again from the item and
        // passes it to the installer.
        item.t_install = 3;
        item.progress = 100;
        EventBus.getDefault().post(new AppEvent.OnApkInstallEvent(item));
        File file_apk = ApkUtils.getDownloadFile(item);
        ApkUtils.install(this, file_apk);
    }
}
