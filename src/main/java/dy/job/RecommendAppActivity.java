/*
 * Shows the details of one recommended app fetched from the server and drives a single action
 * button through the download, install and open states. onCreate registers with EventBus and posts
 * the request. The reply arrives in handler, which fills the views; getStatus then derives
 * t_install from whether the package is installed, a downloader is active or the file is on disk,
 * and updateStatus maps that value to the button and progress views. Clicks dispatch on t_install
 * to download, install or launch. The download listener sends throttled progress to
 * handlerProgress and posts AppEvents that the subscriber methods read back to refresh the button,
 * so updateStatus and the subscribers expect result to be set by the reply first.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.bean.AppDetailResp;
import dy.bean.AppsItem;
import dy.controller.CommonController;
import dy.download.ApkUtils;
import dy.download.AppEvent;
import dy.download.DownloadManager;
import dy.download.DownloadUtils;
import dy.download.Downloader;
import dy.download.Globals;
import dy.util.MentionUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendAppActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    /**
     * Last server reply; its data item holds t_install and progress, which the status, click and
     * download code change in place.
     */
    private AppDetailResp result;
    private DisplayImageOptions optionsRound;
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvSize;
    private TextView tvShortDes;
    private TextView tvVersion;
    private TextView tvDescription;

    private TextView tvButton;
    private TextView tvProgress;
    private ProgressBar pb;

    /**
     * Receives the parsed AppDetailResp as message.obj, because getData passes this handler to
     * postWithAK. result is assigned before the code check, so a failed reply is kept too, but the
     * views and status are left untouched.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message message) {
            result = (AppDetailResp) message.obj;
            if (result.code==1) {

                imageLoader.displayImage(result.data.icon, ivLogo,
                        optionsRound);
                tvName.setText(result.data.title);
                tvVersion.setText(result.data.version);
                tvSize.setText(result.data.size);
                tvDescription.setText(result.data.des);
                tvShortDes.setText(result.data.des_short);
                // Must run before updateStatus, which reads only t_install.
                getStatus(result.data);
                updateStatus();
            } else {
                MentionUtil.showToast(RecommendAppActivity.this, "" + result.msg);
            }
        }
    };
    /**
     * Receives an Integer percent in msg.obj from the download listener; the cast depends on the
     * listener boxing item.progress. Created during field initialisation, so it posts to the main
     * looper.
     */
    private Handler handlerProgress = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            tvProgress.setText("已下载" + msg.obj + "%...");
            pb.setProgress((Integer) msg.obj);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The app may have been installed or removed while this screen was hidden, so the state is
        // recomputed. result is null until the first reply arrives.
        if (result != null) {
            getStatus(result.data);
            updateStatus();
        }
    }

    /**
     * 0 未下载
     * 1 下载中
     * 2 已安装 打开
     * 3 已下载准备安装
     * 4 取消下载
     */
    private void getStatus(AppsItem item) {
        // The order sets the priority: installed beats an active download, which beats a file on
        // disk. For example, an APK file still present after installation gives 2, not 3. Value 4
        // is never produced here; only downloadCancel sets it.
        if (ApkUtils.isInstalled(this, item.pkg)) {
            item.t_install = 2;
        } else if (DownloadManager.exist(item.url)) {
            item.t_install = 1;
        } else if (ApkUtils.getDownloadFile(item).exists()) {
            item.t_install = 3;
        } else {
            item.t_install = 0;
        }
    }

    private void updateStatus() {
        // 4 (cancelled) looks the same as 0, so the button offers a fresh download. Any other
        // value leaves the views unchanged.
        switch (result.data.t_install) {
            case 0:
            case 4:
                tvButton.setText("立即下载");
                tvButton.setBackgroundResource(R.drawable.shape_corner_pink);
                tvProgress.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvButton.setText("正在下载");
                tvButton.setBackgroundResource(R.drawable.shape_corner_light_pink);
                tvProgress.setVisibility(View.VISIBLE);
                pb.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvButton.setText("打开");
                tvButton.setBackgroundResource(R.drawable.shape_corner_yellow);
                tvProgress.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvButton.setText("安装");
                tvButton.setBackgroundResource(R.drawable.shape_corner_red);
                tvProgress.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscriber methods only fire while this
        // activity exists.
        EventBus.getDefault().register(this);
        Globals.init(this);
        DownloadManager.init();
        getData();
        // Rounded icon with a corner radius of 10, the default logo while loading and on empty URI
        // or failure, cached in memory and on disk. It is used only when the reply reaches
        // handler.
        optionsRound = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // resource
                // or
                // drawable
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true)
                // resource or drawable
                .showImageOnFail(R.drawable.user_logo_default_big) // resource or
                // drawable
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    private void getData() {
        // map comes from BaseActivity; the app id is taken from the launching intent.
        map.put("app_id", getIntent().getStringExtra("app_id"));
        CommonController.getInstance().postWithAK("https://api.example/jp/app/v1/recom/findRecomApp", map, this,
                handler, AppDetailResp.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.recommend_app_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("应用详情");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tvShortDes = (TextView) findViewById(R.id.tvShortDes);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvDescription = (TextView) findViewById(R.id.tvDescription);

        tvButton = (TextView) findViewById(R.id.tvButton);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be tapped before the reply arrives, or after a failed reply with
                // no data.
                if (result == null || result.data == null) {
                    return;
                }
                switch (result.data.t_install) {
                    case 0:
                    case 4:
                        startDownload(result.data);
                        break;
                    // Taps while downloading do nothing.
                    case 1:
                        break;
                    case 2:
                        startApk(result.data);
                        break;
                    case 3:
                        installApk(result.data);
                        break;
                }
            }
        });

    }

    /**
     * Marks the item as cancelled and posts the event first so the button updates. It then removes
     * the URL from DownloadManager so getStatus no longer counts an active download.
     */
    private void downloadCancel(final AppsItem item) {
        item.t_install = 4;
        item.progress = 0;
        EventBus.getDefault().post(new AppEvent.OnDownloadCancelEvent(item));

        // 执行下载取消
        DownloadManager.getDownloader(item.url).cancel();
        DownloadManager.remove(item.url);
    }

    private void startDownload(final AppsItem item) {
        // The state is set and OnDownloadStartEvent is posted before the download starts, so the
        // subscriber shows the downloading state at once.
        item.t_install = 1;
        item.progress = 0;
        EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));

        final File file_apk = ApkUtils.getDownloadFile(item);
        // 启动下载
        System.out.println("url = " + item.url);
        // Keeps at most one downloader per URL; a running download is not restarted.
        if (!DownloadManager.exist(item.url)) {
            Downloader downloader = DownloadUtils.start(this, file_apk, item.url,
                    new DownloadUtils.DownloadListener() {
                        private long lastTime;

                        @Override
                        public void onStart(int percent) {

                        }

                        @Override
                        public void onProgress(int count, float percent) {
                            // Progress is dropped once the item is cancelled (4). Updates are
                            // throttled: lastTime starts at 0, so the first callback always
                            // passes. With callbacks at 1000, 1200 and 1350 ms, 1200 is dropped
                            // (gap 200) and 1350 passes (gap 350).
                            if (item.t_install != 4) {
                                if ((System.currentTimeMillis() - lastTime) > 300) { // 延时300毫秒,

                                    item.t_install = 1;
                                    // The float is truncated, so 42.9 becomes 42.
                                    item.progress = (int) percent;
                                    Log.i("aab", "progress = " + item.progress);
                                    Message m = Message.obtain();
                                    m.obj = item.progress;
                                    handlerProgress.sendMessage(m);
                                    lastTime = System.currentTimeMillis();
                                    EventBus.getDefault().post(new AppEvent.OnDownloadingEvent(item));
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Moves to 3 and removes the URL from DownloadManager, so a later
                            // getStatus falls through to the file check, then starts the install
                            // directly.
                            item.t_install = 3;
                            item.progress = 100;
                            EventBus.getDefault().post(new AppEvent.OnDownloadFinishEvent(item));
                            DownloadManager.remove(item.url);

                            installApk(item);
                        }

                        @Override
                        public void onCancel() {
                            // Deleting the partial file keeps getStatus from treating it as
                            // downloaded (3).
                            file_apk.delete();// 下载取消后删除下载文件
                        }
                    });
            // Registered so that DownloadManager.exist reports the download for the button and for
            // getStatus.
            DownloadManager.add(item.url, downloader);
        }
    }

    private void startApk(AppsItem item) {
        item.t_install = 2;
        item.progress = 0;
        ApkUtils.runPackge(this, item.pkg);
        EventBus.getDefault().post(new AppEvent.OnApkStartEvent(item));
    }

    /**
     * Sets 3 and full progress before handing the file to the installer. The move to 2 comes
     * later, from OnPkgAddedEvent or getStatus on resume.
     */
    private void installApk(AppsItem item) {
        item.t_install = 3;
        item.progress = 100;
        EventBus.getDefault().post(new AppEvent.OnApkInstallEvent(item));
        ApkUtils.install(getApplicationContext(), ApkUtils.getDownloadFile(item));
    }

    @Subscribe
    public void onEvent(AppEvent.OnPkgAddedEvent event) {
        // Jumps straight to 2 without checking which package was added.
        result.data.t_install = 2;
        updateStatus();
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadStartEvent event) {
        updateStatus();
    }

    @Subscribe
    public void onEvent(AppEvent.OnPkgRemovedEvent event) {
        // The state is recomputed from the installed package, any active download and the file on
        // disk, and the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatus(result.data);
                updateStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadingEvent event) {
        // When the download started on this screen, the event item is the same object as
        // result.data, so the value is copied onto itself.
        result.data.t_install = event.getItem().t_install;
        updateStatus();
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadFinishEvent event) {
        result.data.t_install = event.getItem().t_install;
        // Forces full progress, because the throttled updates may have stopped below 100.
        tvProgress.setText("100%");
        pb.setProgress(100);
        updateStatus();
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadCancelEvent event) {
        result.data.t_install = event.getItem().t_install;
        updateStatus();
    }

}
