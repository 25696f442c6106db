/*
 * Runs the start-up screen: after a one-time privacy dialog it starts the SDKs if the user agreed,
 * registers the device, checks the cached update answer and shows a timed splash ad. It then sends
 * the user to a main screen, a role chooser or a login flow. The update answer and the ad are read
 * from ACache before this launch's requests go out, and their handlers store the new replies, so
 * most server calls here only refresh caches for a later launch. A one-second Timer counts time
 * down and calls jumpLogic when it reaches 1, unless the shared isOther flag shows that an ad
 * click or destruction already took over. Logged-out users go through one-key login, whose token
 * becomes a phone number and then a password-less login, and handlerCheckCode stores that reply in
 * preferences before choosing the next screen.
 */
package dy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.chat.dialog.PrivacyDialog;
import com.litesuits.http.log.HttpLog;
import com.litesuits.http.network.Network;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.peldavik.base.util.Util;

import dy.activity.register.RegisterHelper;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.AppsItem;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.bean.CompleteResp;
import dy.bean.GetDidResp;
import dy.bean.JobResponse;
import dy.bean.RegisterStepBean;
import dy.bean.SplashResp;
import dy.bean.UpdateResp;
import dy.controller.CommonController;
import dy.download.ApkUtils;
import dy.download.AppEvent;
import dy.download.DownloadUtils;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.event.DownloadNotificationService;
import dy.job.InputPersonalInitActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.MainActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.company.CompanyCompleteInfoActivity;
import dy.user.OnKeyListener;
import dy.user.ShanYanManager;
import dy.util.ACache;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.PermissionsActivity;
import dy.util.PermissionsChecker;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.view.SplashDialog;
import dy.view.SplashDownloadDialog;
import dy.view.SplashMyDialog;
import dy.view.SplashMyDialogNew;
import dy.view.dialog.PrivatePolicyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 起始页面
 */
public class SplashActivity extends Activity
{

	/**
	 * Optional update dialog, used when the cached update answer asks for a newer version and its
	 * is_suport is not "0"; its cancel button and the back key fall through to the splash ad.
	 */
	protected SplashDialog myDialog;

	/**
	 * Forced update dialog for is_suport "0": it cannot be cancelled, and the back key ends the
	 * process.
	 */
	private SplashMyDialogNew myDialogNew;

	/**
	 * Confirmation shown by downloadNewApk when only mobile data is connected.
	 */
	protected SplashMyDialog myNetDialog;

	private MyApplication app;

	private PermissionsChecker checker; // 权限检测器
	/**
	 * Delay in milliseconds that goToMainActivity waits before trying to route on.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1800;

	private static final int REQUEST_CODE = 1; // 请求码

	/**
	 * Download URL of the newer package, taken from the cached update answer in initSplash and
	 * copied into each AppsItem handed to startDownload.
	 */
	private String updateURL;

	/**
	 * Holds the package directory or file path. It is rebuilt from external storage plus the
	 * update version before each use, so its current value depends on which path ran last.
	 */
	private String targetString;

	private PackageManager pm;

	private String versionName;

	private String[] strPermissions = new String[] {
		};

	private String updateMessage;

	private UpdateResp updateResp;

	/**
	 * Seconds left on the splash countdown. It starts at 3 and is replaced by the ad's
	 * show_seconds once the ad image loads. The timer task lowers it on the Timer thread and
	 * handlerTime reads it on the main thread.
	 */
	private int time = 3;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView ivStart;
	private TextView tvTime;

	private Timer timer;

	/**
	 * Set once an ad click or onDestroy has taken over navigation, so the countdown task and
	 * goToMainActivity no longer call jumpLogic.
	 */
	private boolean isOther = false;

	private TimerTask task;

	private ConnectivityManager manager;
	/**
	 * Receives the reply of the uid request that is sent when no uid is stored. The uid is
	 * written, and checkcode cleared, only while the user is logged out, so this handler leaves a
	 * logged-in session's values alone.
	 */
	private Handler handlerUid = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp != null) {
				if (!SharedPreferenceUtil.isLogin(SplashActivity.this)) {
					SharedPreferenceUtil.putInfoString(SplashActivity.this, "checkcode", "");
					SharedPreferenceUtil.putInfoString(SplashActivity.this, "uid", resp.uid);
				}

			}
		}

	};

	/**
	 * Caches this launch's update answer under updateResp. initSplash reads that entry before
	 * sending the request, so the answer stored here drives the update check of a later launch.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			UpdateResp resp = (UpdateResp) msg.obj;

			ACache.get(SplashActivity.this).put("updateResp", resp);
		}
	};
	/**
	 * Stores the ad answer under splash_resp for setSplashPic to read on a later launch. It uses
	 * the aCache field, which initSplash assigns before the request can be sent.
	 */
	private Handler handlerImage = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			SplashResp resp = (SplashResp) msg.obj;

			aCache.put("splash_resp", resp);

		}
	};

	/**
	 * Starts the countdown and shows a cached ad when there is a usable one. With no cached ad, a
	 * code other than 1 or no data, the default 3-second countdown starts at once. Otherwise the
	 * countdown starts only after the first ad image finishes loading, using its show_seconds. In
	 * every case the ad request is sent again at the end to refresh the cache.
	 */
	private void setSplashPic() {

		final SplashResp resp = (SplashResp) aCache.getAsObject("splash_resp");
		if (resp == null || resp.code != 1 || resp.data == null) {
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(time + "秒后关闭");
			// Timer.schedule throws IllegalStateException when the task or the timer has already
			// been scheduled or cancelled; the catch logs that case and leaves any running
			// countdown as it is.
			try {

				// With time at 3, the first tick at 1 s shows 2 and the second at 2 s shows 1. The
				// third tick at 3 s finds time not above 1 and calls jumpLogic, so the number on
				// the label matches the seconds left.
				timer.schedule(task, 1000, 1000);
			} catch (Exception e) {
				HttpLog.i("aab", "e = " + e);
			}
		} else {
			imageLoader.displayImage(resp.data.get(0).logo, ivStart, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// show_seconds is parsed as an int. A value of "5" shows 5, ticks down to 1
					// over four seconds and routes on at the fifth tick.
					time = Integer.valueOf(resp.data.get(0).show_seconds);
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(resp.data.get(0).show_seconds + "秒后关闭");
					try {

						timer.schedule(task, 1000, 1000);
					} catch (Exception e) {
						HttpLog.i("aab", "e = " + e);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
			// Ad click handling for html and jobdetail links. Each branch sets isOther and cancels
			// the timer first so no tick routes again. It then runs jumpLogic so the normal
			// destination opens first, opens the ad target on top of it and finishes.
			ivStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (TextUtils.equals(resp.data.get(0).link_type, "html")) {
						if (!TextUtils.isEmpty(resp.data.get(0).link_url)) {
							isOther = true;
							timer.cancel();
							jumpLogic();
							Intent intent = new Intent(SplashActivity.this, UrlFragmentActivity.class);
							intent.putExtra("title", resp.data.get(0).title);
							intent.putExtra("url_string", resp.data.get(0).link_url);
							startActivity(intent);
							overridePendingTransition(R.anim.fade_in, R.anim.fade_out); // 淡入淡出效果
							finish();
						}
					} else if (TextUtils.equals(resp.data.get(0).link_type, "jobdetail")) {
						if (!TextUtils.isEmpty(resp.data.get(0).link_id)) {
							isOther = true;
							timer.cancel();
							jumpLogic();
							// link_id is split on slashes and fields 1 and 3 are used, so
							// "m/12/j/34" gives merchant_id 12 and jobId 34. The value must have
							// at least four fields.
							String[] ss = resp.data.get(0).link_id.split("/");
							Log.i("aab", "JOBID = " + ss[3]);
							Log.i("aab", "MERCHANTID = " + ss[1]);
							Intent intent = new Intent(SplashActivity.this, JobDetailActivityNewFrist.class);
							intent.putExtra("jobId", ss[3]);
							intent.putExtra("merchant_id", ss[1]);
							startActivity(intent);
							overridePendingTransition(R.anim.fade_in, R.anim.fade_out); // 淡入淡出效果
							finish();
						}

					} else if (TextUtils.equals(resp.data.get(0).link_type, "merchant")) {

					}

				}
			});
			// Tapping the countdown label skips the rest of the wait. isOther is not needed here
			// because the cancelled timer runs no further ticks.
			tvTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					timer.cancel();
					jumpLogic();
				}

			});
		}
		// The ad request goes out on every call, after the cached copy has been used, so a changed
		// ad appears on the next launch rather than this one.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("location_type", "app_start");
		CommonController.getInstance().postWithAKNoDialog("http://rest.api.example/jp/app/v1/ad/queryAdByChannelLocationv1",
				map, this, handlerImage, SplashResp.class);

	}

	/**
	 * Runs on the main thread to redraw the label from time, which the timer task changed on its
	 * own thread.
	 */
	private Handler handlerTime = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			tvTime.setText( time + "秒后关闭");
		}
	};

	/**
	 * Progress messages from startDownload. what 0 carries a whole percentage in arg1 and shows
	 * the dialog the first time; any other what closes it. downloadDialog must already exist, and
	 * startDownload creates it before the download starts.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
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
		};
	};
	/**
	 * Cache shared by the handlers and setSplashPic. It is assigned in initSplash, so anything
	 * that uses it must run after that.
	 */
	private ACache aCache;
	/**
	 * Maps the completion reply onto the hasMerchant and hasResume flags that jumpLogic and other
	 * screens read. A "-1" in either field clears both flags. Otherwise hasMerchant follows
	 * company_is_complete == "1", while hasResume is only cleared here and keeps its earlier value
	 * when user_is_complete is "1". A reply whose success is not 1 changes nothing.
	 */
	private Handler handlerComplete = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			CompleteResp resp = (CompleteResp) msg.obj;
			if (resp.success == 1) {
				if (TextUtils.equals(resp.list.company_is_complete, "-1")
						|| TextUtils.equals(resp.list.user_is_complete, "-1")) {
					SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", false);
					SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", false);
				} else {
					if (TextUtils.equals(resp.list.company_is_complete, "1")) {
						SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", true);
					} else {
						SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", false);
					}
					if (TextUtils.equals(resp.list.user_is_complete, "1")) {
					} else {
						SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", false);
					}
				}
			} else {
			}
		}
	};
	/**
	 * Stores the device id reply in ACache with a lifetime given in seconds and in preferences as
	 * did. The platform logo is shown only when the reply carries one. A null reply removes the
	 * cached entry instead.
	 */
	private Handler handlerDid = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			getDidResp = (GetDidResp) msg.obj;
			if (getDidResp != null) {
				// 缓存一天
				aCache.put("GetDidResp", getDidResp, 86400);
				SharedPreferenceUtil.putInfoString(SplashActivity.this, "did", getDidResp.did);

				if (!TextUtils.isEmpty(getDidResp.logo)) {
					imageLoader.displayImage(getDidResp.logo, ivFirstPublicPlatformLogo);
					if (ivFirstPublicPlatformLogo != null) {
						ivFirstPublicPlatformLogo.setVisibility(View.VISIBLE);
					}
				} else {
					if (ivFirstPublicPlatformLogo != null) {
						ivFirstPublicPlatformLogo.setVisibility(View.GONE);
					}
				}
			} else {
				aCache.remove("GetDidResp");
			}
		}
	};
	/**
	 * Assigned only by handlerDid, so when initSplash checks it the DID request is sent unless a
	 * reply has already arrived in this activity instance.
	 */
	private GetDidResp getDidResp;
	/**
	 * Created anew by each startDownload call and driven through progressHandler.
	 */
	private SplashDownloadDialog downloadDialog;

	/**
	 * Platform logo, shown or hidden according to the logo field of the device id reply.
	 */
	private ImageView ivFirstPublicPlatformLogo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniStatusBar();
		// 初始化并启动应用
		sJumpIn = true;
		checker = new PermissionsChecker(this);

		setContentView(R.layout.splash);
		initPermission();

		int year = Calendar.getInstance().get(Calendar.YEAR);

		TextView tvXiaoMei = (TextView) findViewById(R.id.tvXiaoMei);
		tvXiaoMei.setText("©" + year + "\u00a0Acme");
	}

	/**
	 * Makes the layout fit the system windows, with a translucent status bar in the splash
	 * background colour.
	 */
	public void iniStatusBar() {
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setTranslucentStatus(this);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.splash_bg));
	}

	PrivacyDialog privacyDialog;
	private boolean isAgreePri = false;

	/**
	 * Main start-up sequence, run once the privacy choice is known. The SDKs, chat data loading
	 * and one-key login start only when the user agreed. The countdown, device registration,
	 * completion check and update check run in both cases. The timer, task, aCache, ivStart and
	 * tvTime are all assigned before the update branch can reach setSplashPic.
	 */
	private void initSplash() {


		if (isAgreePri) {

			MyApplication.getInstance().initSdk();

			// Chat initialisation and the loading of groups and conversations run on a plain
			// background thread so the splash screen is not held up; nothing here waits for them.
			new Thread(new Runnable() {
				@Override
				public void run() {
					DemoHelper.getInstance().init(getApplicationContext());

					if (DemoHelper.getInstance().isLoggedIn()) {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
					}
				}
			}).start();

			loginMethod();


		}


		timer = new Timer();
		// Runs on the Timer's own thread rather than the main thread. It only changes time and
		// posts to handlerTime for the redraw until time is down to 1, and then it routes on.
		task = new TimerTask() {
			public void run() { // 每秒执行一次倒计时
				if (time > 1) {
					time--; // 显示的内容随着循环改动
					Message message = Message.obtain();
					handlerTime.sendMessage(message);
				}else{
					// isOther stops this path after an ad click or onDestroy. The timer is
					// cancelled after routing so no later tick repeats it.
					if(isOther == false){
						jumpLogic();
						timer.cancel();
					}

				}
			}

		};



		ivFirstPublicPlatformLogo = findViewById(R.id.ivFirstPublicPlatformLogo);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisc(true).build();
		aCache = ACache.get(SplashActivity.this);
		ScreenManager.getScreenManager().pushActivity(SplashActivity.this);
		ivStart = (ImageView) findViewById(R.id.ivStart);
		tvTime = (TextView) findViewById(R.id.tvTime);
		// Receiver for the push message action; onDestroy unregisters it.
		registerMessageReceiver(); // used for receive msg

		HttpLog.e("SharedPreferenceUtil.getInfoString(SplashActivity.this, ArgsKeyList.UID)"+SharedPreferenceUtil.getInfoString(SplashActivity.this, "uid"));
		// An anonymous uid is requested only when none is stored; handlerUid saves it if the user
		// is still logged out.
		if (TextUtils.isEmpty(SharedPreferenceUtil.getInfoString(SplashActivity.this, "uid"))) {
			CommonController.getInstance().postNoProgressDialog("http://php.api.example/User/getUid", new LinkedHashMap<String, String>(), this,
					handlerUid, BaseBean.class);
		}

		// 获取手机型号

		String model = android.os.Build.MODEL;
		// 获取手机版本号
		String release = android.os.Build.VERSION.RELEASE;
		// 手机唯一标识
		deviceId = android.os.Build.ID;

		// Device id registration. The request carries the model, OS release, time-zone id, fixed
		// app type 4, version and the encoded channel, and handlerDid stores the answer. When a
		// reply is already held, only the logo visibility is refreshed.
		if (getDidResp == null || TextUtils.isEmpty(getDidResp.did)) {
			TimeZone tz = TimeZone.getDefault();
			// Only the zone id, such as Europe/Berlin, is sent; the toString value is overwritten
			// at once.
			String zone = tz.toString();
			zone = tz.getID();

			LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
			data.put("dsn", deviceId);
			data.put("clientType", "android");
			data.put("channel", Common.encode(getChanel(SplashActivity.this)));
			data.put("os", release);
			data.put("zone", zone);
			data.put("device", model);
			data.put("app_type", "4");
			data.put("version", Common.getVersionName(this));


			CommonController.getInstance().postNoToken("http://php.api.example/System/getDIDV2", data, SplashActivity.this, handlerDid,
					GetDidResp.class);
		} else {
			if (!TextUtils.isEmpty(getDidResp.logo)) {
				imageLoader.displayImage(getDidResp.logo, ivFirstPublicPlatformLogo);
				if (ivFirstPublicPlatformLogo != null) {
					ivFirstPublicPlatformLogo.setVisibility(View.VISIBLE);
				}
			} else {
				if (ivFirstPublicPlatformLogo != null) {
					ivFirstPublicPlatformLogo.setVisibility(View.GONE);
				}
			}
		}
		// updateDevice returns early unless the user is logged in, and it needs deviceId, which
		// was assigned above.
		updateDevice();

		// Clearing is_first_v5 here makes initPermission skip the privacy dialog on later launches
		// and reuse the stored agree_pri choice.
		SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "is_first_v5", false);
		System.out.println("channel" + Common.encode(getChanel(SplashActivity.this)));
		// getInfo sends requests only for logged-in users.
		getInfo();
		try {

			pm = this.getPackageManager();
			versionName = Common.getVersionName(this);
			LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();

			data.put("version", versionName);
			data.put("platform", "Android");
			data.put("app_id", getResources().getString(R.string.app_type));

			// The update decision uses the answer cached by updateHandler on an earlier launch.
			// With no cached answer, or no list in it, the splash goes ahead without any update
			// prompt.
			updateResp = (UpdateResp) ACache.get(this).getAsObject("updateResp");

			if (updateResp == null) {
				setSplashPic();
			} else {
				if (updateResp.list == null) {
					setSplashPic();
				} else {
					updateMessage = Common.newLine(updateResp.list.whatsnew); // 升级内容

					updateURL = updateResp.list.url; // 升级url
					Log.i("aab", "versionName = " + versionName);
					Log.i("aab", "updateResp.list.version = " + updateResp.list.version);
					// isUpdate is true when the installed version needs no update:
					// Util.compareVersion returns zero or more. If a version is not numeric and
					// NumberFormatException is thrown, the two version strings must be equal
					// instead.
					boolean isUpdate = true;
					try {
						isUpdate = Util.compareVersion(versionName, updateResp.list.version) >= 0;
					} catch (NumberFormatException e) {
						isUpdate = TextUtils.equals(versionName, updateResp.list.version);
					}

					if (isUpdate) {

						// When no update is needed, leftover packages in the download directory
						// are deleted before the splash continues.
						targetString = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "/acme/acme_dy_apk/";
						File f = new File(targetString);
						if (f.exists()) {
							for (File f1 : f.listFiles()) {
								f1.delete();
							}
						}
						setSplashPic();
					} else {
						if ("0".equals(updateResp.list.is_suport)) {// is_suport为0提示并且提供点击确定后的功能
							try {
								// Forced update. Confirm installs an already downloaded package
								// only when it exists, has the expected size and is signed like
								// this app. Otherwise any stale file is deleted and the download
								// starts directly, without the network check that downloadNewApk
								// makes.
								myDialogNew = new SplashMyDialogNew(SplashActivity.this, "更新通知", updateMessage, new View.OnClickListener() {// 点击确定后调用的功能
									@Override
									public void onClick(View v) {
										String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

										targetString = storageRoot + "/acme/acme_dy_apk/"
												+ updateResp.list.version + "dy.apk";
										File file = new File(targetString);
										boolean exists = file.exists();
										long len = updateResp.list.size;
										// The size must match exactly: with list.size 1000, a
										// 998-byte file fails the check and is deleted and
										// downloaded again.
										if (exists && len == file.length() && ApkUtils.isSignedLikeThisApp(SplashActivity.this, file)) {

											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.parse("file://" + targetString),
													"application/vnd.android.package-archive");
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										} else if (exists) {

											file.delete();

											AppsItem item = new AppsItem();
											item.url = updateURL;
											item.title = "店长急聘";
											startDownload(item);
										} else {

											AppsItem item = new AppsItem();
											item.url = updateURL;
											item.title = "店长急聘";
											startDownload(item);
										}
										myDialogNew.dismiss();
									}
								});
								myDialogNew.setCancelable(false);

								// Back ends the whole process, so the forced update cannot be
								// skipped.
								myDialogNew.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
										if (arg1 == KeyEvent.KEYCODE_BACK) {
											myDialogNew.dismiss();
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
								// Optional update. Confirm reuses a downloaded package that passes
								// the size and signature checks, or goes through downloadNewApk,
								// which checks the network first. Cancel moves on to the splash
								// ad.
								myDialog = new SplashDialog(SplashActivity.this, "更新通知", updateMessage, new View.OnClickListener() {// 点击确定后调用的功能
											@Override
											public void onClick(View v) {
												String storageRoot = Environment.getExternalStorageDirectory()
														.getAbsolutePath();

												targetString = storageRoot + "/acme/acme_dy_apk/"
														+ updateResp.list.version + "dy.apk";
												File file = new File(targetString);
												boolean exists = file.exists();
												long len = updateResp.list.size;
												if (exists && len == file.length() && ApkUtils.isSignedLikeThisApp(SplashActivity.this, file)) {
													Log.i("aab", "安装");
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Uri.parse("file://" + targetString),
															"application/vnd.android.package-archive");
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(intent);
												} else if (exists) {
													file.delete();
													downloadNewApk();
												} else {
													downloadNewApk();
												}
												myDialog.dismiss();
											}

										}, new View.OnClickListener() {// 点击取消后调用的功能
											@Override
											public void onClick(View v) {
												setSplashPic();
												myDialog.dismiss();
											}
										});
								myDialog.setCancelable(false);
								myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
										if (arg1 == KeyEvent.KEYCODE_BACK) {
											myDialog.dismiss();
											setSplashPic();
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
				}
			}

			// This launch's update check is sent only after the cached answer has been acted on,
			// and updateHandler stores the reply for later. An exception anywhere earlier in the
			// try block skips this request and is only printed.
			CommonController.getInstance().postNoProgressDialog("https://php.api.example/FastRecruit/checkUpdate", data, SplashActivity.this, updateHandler,
					UpdateResp.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Initialises the one-key login SDK and, inside its init callback, pre-fetches the phone
	 * number. Both results are only logged, and the pre-fetch is tried whatever the init code was.
	 */
	private void loginMethod(){
		OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {

			@Override
			public void getInitStatus(int code, String result) {
				Log.e("VVV", "初始化： code==" + code + "   result==" + result);

				//预取号
				OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
					@Override
					public void getPhoneInfoStatus(final int code, final String result) {
						Log.e("VVV", "预取号： code==" + code + "   result==" + result);
					}
				});


			}
		});
	}

	/**
	 * Decides whether to show the privacy policy dialog. On the first run, while is_first_v5 still
	 * has its default true, the dialog records agree_pri from the user's choice; later runs reuse
	 * the stored choice. initSplash runs in every case, and isAgreePri only decides whether the
	 * SDKs start.
	 */
	private void initPermission() {
		if (SharedPreferenceUtil.getInfoBoolean(this, "is_first_v5", true)) {
			PrivatePolicyDialog dialog = new PrivatePolicyDialog(SplashActivity.this);
			dialog.setListener(new PrivatePolicyDialog.OnListener() {
				@Override
				public void onCancel() {
					isAgreePri = false;
					SharedPreferenceUtil.putInfoBoolean(SplashActivity.this,"agree_pri",false);
					initSplash();
				}

				@Override
				public void onConfirm() {
					isAgreePri = true;
					SharedPreferenceUtil.putInfoBoolean(SplashActivity.this,"agree_pri",true);
					initSplash();
				}
			});
			dialog.show();
		} else {
			isAgreePri = SharedPreferenceUtil.getInfoBoolean(this, "agree_pri", false);
			initSplash();
		}
	}

	/**
	 * Opens the permission screen with strPermissions, which is empty here, under REQUEST_CODE;
	 * onActivityResult does not look at the result.
	 */
	private void permissionActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CODE, strPermissions);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Set from Build.ID in initSplash and sent as dsn and openudid. updateDevice reads it, so
	 * initSplash must assign it first.
	 */
	private String deviceId;

	/**
	 * Starts the package download at once on Wi-Fi and asks first on mobile data. With neither
	 * connected it only shows a toast, and no splash or countdown follows.
	 */
	private void downloadNewApk() {
		if (Network.isWifiAvailable(SplashActivity.this)) {
			AppsItem item = new AppsItem();
			item.url = updateURL;
			item.title = "店长急聘";
			startDownload(item);
		} else if (Network.isMobileAvailable(SplashActivity.this)) {
			try {
				myNetDialog = new SplashMyDialog(SplashActivity.this, "提示", "当前处于2G/3G/4G网络，继续下载将消耗流量",
						new View.OnClickListener() {// 点击确定后调用的功能
							@Override
							public void onClick(View v) {
								AppsItem item = new AppsItem();
								item.url = updateURL;
								item.title = "店长急聘";
								startDownload(item);
								myNetDialog.dismiss();
							}
						}, new View.OnClickListener() {// 点击取消后调用的功能
							@Override
							public void onClick(View v) {
								setSplashPic();
								myNetDialog.dismiss();
							}
						});
				myNetDialog.setCancelable(false);
				myNetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
						if (arg1 == KeyEvent.KEYCODE_BACK) {
							setSplashPic();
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
	 * Downloads the package to a version-named file on external storage. Progress is reported
	 * through EventBus events, the progress dialog via progressHandler, and the notification
	 * service started here. t_install is 1 while downloading and 3 when finished. The caller must
	 * set item.url, and updateResp must be non-null to build the path.
	 */
	private void startDownload(final AppsItem item) {
		item.t_install = 1;
		item.progress = 0;
		EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));

		downloadDialog = new SplashDownloadDialog(SplashActivity.this);
		downloadDialog.setCanceledOnTouchOutside(false);

		targetString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/acme_dy_apk/"
				+ updateResp.list.version + "dy.apk";
		final File file_apk = new File(targetString);

		startService(new Intent(SplashActivity.this, DownloadNotificationService.class));
		DownloadUtils.start(SplashActivity.this, file_apk, item.url, new DownloadUtils.DownloadListener() {
			private long lastTime;

			@Override
			public void onStart(int downloadId) {
			}

			@Override
			public void onProgress(int downloadId, float percent) {
				if (item.t_install == 4) {
					return;
				}
				// lastTime starts at 0, so the first callback always passes; after that, updates
				// come at least 300 ms apart. Callbacks at 0, 100 and 350 ms produce updates at 0
				// and 350 only. A t_install of 4 stops further updates.
				if (System.currentTimeMillis() - lastTime > 300) {
					item.t_install = 1;
					// The percentage is truncated, so 42.9 becomes 42.
					item.progress = (int) percent;
					lastTime = System.currentTimeMillis();

					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = item.progress;
					progressHandler.sendMessage(msg);

					EventBus.getDefault().post(new AppEvent.OnDownloadingEvent(item));
				}
			}

			@Override
			public void onFinish() {
				item.t_install = 3;
				item.progress = 100;

				EventBus.getDefault().post(new AppEvent.OnDownloadFinishEvent(item));

				Message msg = Message.obtain();
				msg.what = 1;
				progressHandler.sendMessage(msg);
				installApk(item);
			}

			@Override
			public void onCancel() {
				file_apk.delete();
			}
		});
	}

	/**
	 * Opens the system installer for the downloaded file only when it exists, its length equals
	 * list.size and ApkUtils accepts its signature. Otherwise it does nothing and tells the user
	 * nothing.
	 */
	private void installApk(AppsItem item) {

		item.t_install = 3;
		item.progress = 100;
		targetString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/acme_dy_apk/"
				+ updateResp.list.version + "dy.apk";
		File file = new File(targetString);
		boolean exists = file.exists();
		long len = updateResp.list.size;
		if (exists && len == file.length() && ApkUtils.isSignedLikeThisApp(SplashActivity.this, file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + targetString), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Reports device details to the server, for logged-in users only. The stored phone number is
	 * included with its spaces removed ("12 34" becomes "1234"). When an identity has been chosen,
	 * a company or user link is added according to is_dz. The reply's xm_mobile, rlzy_shuiyin and
	 * yyzz_shuiyin are stored under xm_mobile, xm_rlzy and xm_yyzz.
	 */
	private void updateDevice() {

		if (!SharedPreferenceUtil.isLogin(SplashActivity.this.getApplicationContext())) {
			return;
		}
		// 获取手机型号
		String phone_model = android.os.Build.MODEL;
		// 获取手机版本号
		String os = android.os.Build.VERSION.RELEASE;

		TimeZone tz = TimeZone.getDefault();
		String zone = tz.toString();
		zone = tz.getID();
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		data.put("openudid", deviceId);
		data.put("client_type", "android");
		data.put("os", os);
		data.put("channel", Common.encode(getChanel(SplashActivity.this)));
		data.put("zone", zone);
		data.put("device", phone_model);
		data.put("manufacturer", Build.MANUFACTURER);// 手机
														// 品牌
		data.put("version", Common.getVersionName(this));

		String mobile = SharedPreferenceUtil.getInfoString(SplashActivity.this, "phone");
		if (!TextUtils.isEmpty(mobile)) {
			data.put("mobile", mobile.replace(" ", ""));
		}
		if (SharedPreferenceUtil.isLogin(SplashActivity.this)) {
			if (SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "has_identity", false)) {
				if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "is_dz",false)){
					data.put("link_type", "company");
					data.put("link_id", SharedPreferenceUtil.getInfoString(SplashActivity.this, "companyid"));
				}else{
					data.put("link_type", "user");
					data.put("link_id", SharedPreferenceUtil.getInfoString(SplashActivity.this, "userId"));
				}
			}
		}

		CommonController.getInstance().postNoToken("http://php.api.example/System/pushDevice", data, SplashActivity.this, new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				GetDidResp resp = (GetDidResp) msg.obj;
				if (resp != null) {
					SharedPreferenceUtil.putInfoString(SplashActivity.this,"xm_mobile",resp.xm_mobile);
					SharedPreferenceUtil.putInfoString(SplashActivity.this,"xm_rlzy",resp.rlzy_shuiyin);
					SharedPreferenceUtil.putInfoString(SplashActivity.this,"xm_yyzz",resp.yyzz_shuiyin);
				}
			}
		}, GetDidResp.class);
	}

	/**
	 * Broadcast action and extra keys used by the push message receiver.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private MessageReceiver mMessageReceiver;

	/**
	 * Receiver for MESSAGE_RECEIVED_ACTION broadcasts, registered by registerMessageReceiver for
	 * as long as the splash screen lives.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);

			}
		}
	}

	/**
	 * Registered at run time with priority 1000; onDestroy unregisters it, so it lives only as
	 * long as this activity.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * For logged-in users, requests the completion state of the company and the user, which
	 * handlerComplete handles. Unless is_dz is set, it also requests the resume registration step.
	 */
	private void getInfo() {
		if (SharedPreferenceUtil.isLogin(SplashActivity.this)) {

			LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
			data.put("company_id", SharedPreferenceUtil.getInfoString(SplashActivity.this, "companyid"));
			data.put("user_id", SharedPreferenceUtil.getInfoString(SplashActivity.this, "userId"));
			CommonController.getInstance().postNoProgressDialog("http://php.api.example/FastRecruit/isComplete", data, SplashActivity.this, handlerComplete,
					CompleteResp.class);

			if (!SharedPreferenceUtil.getInfoBoolean(Util.getContext(), "is_dz", false)) {
				getRegisterStep();
			}
		}
	}

	/**
	 * Fetches the resume step and handles the reply on the main thread in goToStep. The error
	 * lambda given to NetErrorAction does nothing.
	 */
	private void getRegisterStep() {
		Api.getInstance().getStepResume().observeOn(AndroidSchedulers.mainThread()).subscribe(this::goToStep, new NetErrorAction(e -> {

		}));
	}

	/**
	 * Turns the server's register_step name into the step number that RegisterHelper resumes from.
	 * hasResume is cleared first and set again only for self_evaluate. Students, whose
	 * first_job_time equals the student label, take education as step 2 and work experience as 4;
	 * everyone else gets the reverse, so "education" for a non-student gives 4.
	 */
	private void goToStep(JobResponse<RegisterStepBean> response) {
		int register_step = 0;
		SharedPreferenceUtil.putInfoBoolean(this, "hasResume", false);
		if (response.getSuccess() == 1) {
			RegisterStepBean stepBean = response.getList();
			RegisterStepBean.UserAppend user_append = stepBean.user_append;
			RegisterStepBean.EducationExp education_experience = stepBean.education_experience;
			RegisterStepBean.WorkExp work_experience = stepBean.work_experience;
			// Without user_append the step is set to 0 and the step name is never examined.
			if (null == user_append) {
				RegisterHelper.getHelper().setCurrnetStep(0);
				return;
			} else {
				boolean school = "在校生".equals(user_append.first_job_time);
				RegisterHelper.getHelper().setSchool(school);

				// 未知或为空的步骤保持 0
				String step = user_append.register_step == null ? "" : user_append.register_step;
				switch (step) {
					case "base": {
						register_step = 1;
					}
					break;
					case "education": {
						if (school) {
							register_step = 2;
						}
						else {
							register_step = 4;
						}
					}
					break;

					case "work_experience": {

						if (school) {
							register_step = 4;
						}
						else {
							register_step = 2;
						}
					}
					break;

					case "intention": {
						register_step = 3;
					}
					break;

					case "self_evaluate": {
						register_step = 5;
					}
					break;
				}
				// Step 5 only marks the resume as done and leaves RegisterHelper's step untouched;
				// every other value, including 0, is passed on.
				if(register_step == 5){
					SharedPreferenceUtil.putInfoBoolean(this, "hasResume", true);
				}else{
					RegisterHelper.getHelper().setCurrnetStep(register_step);
				}

			}

		}
		else {
			// A failed reply resets the step to 0, and hasResume stays cleared.
			RegisterHelper.getHelper().setCurrnetStep(register_step);
		}
	}

	/**
	 * Routes on from the splash. Logged-in users with an identity go to DzMainActivity or
	 * MainActivity according to is_dz; hasMerchant and hasResume do not change the target. Users
	 * without an identity go to ChangeActerActivity. The finally block closes this activity even
	 * if starting the next one fails. Logged-out users get the one-key login page, which leads on
	 * to getUserMobile, the code login page, or finish on cancel.
	 */
	private void jumpLogic() {

		if (SharedPreferenceUtil.isLogin(SplashActivity.this)) {

			try {

				if (SharedPreferenceUtil.getInfoBoolean(this, "has_identity", false)) {
					if(SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false)){
						Log.i("aab",""+SharedPreferenceUtil.getInfoBoolean(this, "hasMerchant", false));
						if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "hasMerchant", false)){
							startActivity(new Intent(SplashActivity.this, DzMainActivity.class));
                        }else{
							startActivity(new Intent(SplashActivity.this, DzMainActivity.class));
                        }
					}else{
						if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "hasResume", false)){
							startActivity(new Intent(SplashActivity.this,MainActivity.class));
                        }else{
                            startActivity(new Intent(SplashActivity.this,MainActivity.class));
                        }
					}
				} else {
					startActivity(new Intent(SplashActivity.this, ChangeActerActivity.class));
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				this.finish();
			}
		} else {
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
                    finish();
                }
            });
		}
	}

    /**
     * Falls back to the verification-code login screen and closes the splash.
     */
    private void startCommonLoginPage() {
        Intent intent = new Intent(this,DzCheckCodeLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The one-key login result is a JSON string whose token field is traded for the phone number.
     * A parse error or a failed request falls back to the code login page. A null reply does
     * nothing, so the splash stays open.
     */
    private void getUserMobile(String token) {
        try {
            JSONObject object = new JSONObject(token);
            String tokenStr = object.optString("token");
            Api.getInstance().getUserMobile(tokenStr, "android", "acme")
                    .subscribe(new Consumer<JobResponse<String>>() {
                        @Override
                        public void accept(JobResponse<String> stringJobResponse) throws Exception {

                            if (stringJobResponse != null){
                                String mobile = stringJobResponse.getData();
                                loginByPhone(mobile);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            startCommonLoginPage();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            startCommonLoginPage();
        }
    }

    /**
     * Stores the phone number and posts a password-less login. The payload carries the same device
     * details as initSplash and updateDevice, plus the push registration id, and handlerCheckCode
     * handles the reply.
     */
    private void loginByPhone(String phoneNum) {
        SharedPreferenceUtil.putInfoString(this,"phone",phoneNum);

        // 获取手机型号

        String model = android.os.Build.MODEL;
        // 手机唯一标识
        String dsn = Build.ID;
        // 获取手机版本号
        String release = android.os.Build.VERSION.RELEASE;

        TimeZone tz = TimeZone.getDefault();
        String zone = tz.toString();
        zone = tz.getID();


        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put("mobile", phoneNum);
        data.put("dsn", dsn);
        data.put("openudid", dsn);
        data.put("clientType", "android");
        data.put("chanel", Common.encode(getChanel(this)));
        data.put("os", release);
        data.put("zone", zone);
        data.put("device", model);
        data.put("app_type","4");
        data.put("version",Common.getVersionName(this));
        data.put("push_id", JPushInterface.getRegistrationID(this));
        data.put("platform","Android");


        CommonController.getInstance().post("https://php.api.example/FastRecruit/noPasswordLogin", data, this,
                handlerCheckCode, CheckCodeResp.class);


    }


    /**
     * Handles the password-less login reply. Codes 1 and 5 both store the account ids and derive
     * hasMerchant and hasResume from the two is_complete fields. Both also set is_login and send
     * device details again before routing. Code 3 only finishes; any other code shows the error
     * and opens the code login page. A null reply goes straight to the code login page.
     */
    private Handler handlerCheckCode = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CheckCodeResp resp = (CheckCodeResp) msg.obj;
            if (resp == null) {
                startCommonLoginPage();
                return;
            }
            try {
                if (resp.success == 1) {

                    SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "is_load_contact_dz",false);
                    SharedPreferenceUtil.putInfoBoolean(SplashActivity.this,"is_load_contact",false);

                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "user_password", resp.dy.password);


                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "companyid", resp.dz.companyId);


                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "userId",resp.dy.userId);

                    if(TextUtils.equals(resp.dz.is_complete,"1")){
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", true);
                    }else{
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", false);
                    }
                    if(TextUtils.equals(resp.dy.is_complete,"1")){
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", true);
                    }else{
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", false);
                    }

                    SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "is_login", true);
                    // updateDevice runs after the ids and is_login have been stored, so the report
                    // can carry the new account.
                    updateDevice();
                    // 开启推送
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    if (SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "has_identity", false)) {

                        // Here is_dz defaults to true, so an account that has has_identity but no
                        // stored is_dz takes the company route; jumpLogic uses false as its
                        // default.
                        if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "is_dz",true)){
                            // An incomplete company profile leads to the completion screen, with
                            // from set to login, instead of the main screen. The user side does
                            // the same with InputPersonalInitActivity.
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                Common.loginHX(SplashActivity.this);

                                Intent intent = new Intent(SplashActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SplashActivity.this);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }else{
                            if (TextUtils.equals(resp.dy.is_complete, "1")){
                                Common.loginHX(SplashActivity.this);

                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SplashActivity.this);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }


                    } else {
                        SplashActivity.this.openActivity(ChangeActerActivity.class);
                    }

                } else if (resp.success == 3) {
                } else if (resp.success == 5) {
                    // Code 5 repeats the code 1 path, except that it does not reset the contact
                    // flags or resume push, and it stores a fixed password value instead of the
                    // one in the response.
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "dz_uid", resp.dz.uid);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "user_name", resp.dz.title);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "companyid", resp.dz.companyId);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "user_password", "123456");
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "checkcode", "9");
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "uid", resp.dy.uid);
                    SharedPreferenceUtil.putInfoString(SplashActivity.this, "userId", resp.dy.userId);

                    if(TextUtils.equals(resp.dz.is_complete,"1")){
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", true);
                    }else{
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasMerchant", false);
                    }
                    if(TextUtils.equals(resp.dy.is_complete,"1")){
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", true);
                    }else{
                        SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "hasResume", false);
                    }

                    SharedPreferenceUtil.putInfoBoolean(SplashActivity.this, "is_login", true);
                    updateDevice();

                    if (SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "has_identity", false)) {
                        if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "is_dz",true)){
                            if (TextUtils.equals(resp.dz.is_complete, "1")) {
                                Common.loginHX(SplashActivity.this);

                                Intent intent = new Intent(SplashActivity.this, DzMainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SplashActivity.this);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, CompanyCompleteInfoActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }else{
                            if (TextUtils.equals(resp.dy.is_complete, "1")){
                                Common.loginHX(SplashActivity.this);

                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                ScreenManager.getScreenManager().pushActivity(SplashActivity.this);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, InputPersonalInitActivity.class);
                                intent.putExtra("from", "login");
                                startActivity(intent);
                            }
                        }
                    } else {
                        SplashActivity.this.openActivity(ChangeActerActivity.class);
                    }

                } else {
                    // Other codes show the server's error text, if there is any, and fall back to
                    // the code login page.
                    if (!TextUtils.isEmpty(resp.error)) {
                        MentionUtil.showToast(SplashActivity.this, resp.error);
                    }
                    startCommonLoginPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every branch, including after an exception, so the splash is closed
                // once a non-null reply has been handled.
                finish();
            }

        }

    };

    /**
     * Waits SPLASH_DISPLAY_LENGHT ms on the main thread. It then routes on if Wi-Fi or mobile data
     * is connected and isOther shows nothing else has taken over. Without a connection it only
     * shows a toast and stays.
     */
    private void goToMainActivity() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (checkNetWork(SplashActivity.this)) {
					if(isOther){
						return;
					}

					jumpLogic();
				} else {
					Toast.makeText(SplashActivity.this, "您的网络不给力，请检查后重试", Toast.LENGTH_SHORT).show();
				}
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	/**
	 * isOther is raised so a tick or delayed routing that is still pending does not route from a
	 * destroyed activity. The timer is cancelled, and the receiver is removed if it was
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOther = true;
		if (timer != null) {
			timer.cancel();
		}
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * True when either Wi-Fi or mobile data reports a connected network.
	 */
	public boolean checkNetWork(Context context) {
		boolean wifi = isWIFI(context);
		boolean mobile = isMobile(context);
		if (wifi || mobile) {
			return true;
		}
		return false;
	}

	/**
	 * Looks up the network of the given type. A device without that type yields null, which counts
	 * as not connected. The manager is also stored in the shared field.
	 */
	public boolean isWIFI(Context context) {
		manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (activeNetInfo != null) {
			return activeNetInfo.isConnected();
		}
		return false;
	}

	/**
	 * Same check as isWIFI, for the mobile network type.
	 */
	public boolean isMobile(Context context) {
		manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (activeNetInfo != null) {
			return activeNetInfo.isConnected();
		}
		return false;
	}

	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * Starts the given activity and copies the bundle's extras only when a bundle is given; it
	 * does not finish this activity.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	//覆盖方法

    @Override
    public void onStart() {
        super.onStart();
    }
    
	/**
	 * Raised in onCreate and never cleared in this class, so isJumpIn stays true for the rest of
	 * the process once the splash has been created.
	 */
	private static boolean sJumpIn;

    public static boolean isJumpIn() {
        return sJumpIn;
    }

    /**
     * Returns a fixed channel code whatever context is passed; callers encode it with
     * Common.encode before sending it.
     */
    public String getChanel(Context context) {
		return "000000";
	}

}
