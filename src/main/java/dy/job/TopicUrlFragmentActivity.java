/*
 * Shows one topic's web page in a WebView created at runtime, with a back button and a share
 * button that opens a bottom sheet of four ShareSDK platforms. The view and the topic item from
 * the launching Intent's bundle are set up in init(), then onCreate configures the WebView and
 * loads the page URL with the stored user id appended. Each finished or failed page load clears
 * the WebView's cache, history and form data, and onDestroy tears it down. A completed share is
 * reported to the server through CommonController, with this activity passed as the listener.
 */
package dy.job;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.ShareList;
import dy.bean.TopicListItem;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * WebView
 */
public class TopicUrlFragmentActivity extends BaseActivity implements PlatformActionListener {
	private Bundle bundle;

	private TopicListItem topicListItem;

	private ImageView ivBack;
	private TextView tvTop;
	private ProgressBar pbLoading;

	/**
	 * Created and attached in init(); every lifecycle method below dereferences it.
	 */
	public WebView webView;

	private ImageView ivRight;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity on the ScreenManager activity stack.
		ScreenManager.getScreenManager().pushActivity(this);

		MyWebViewClient client = new MyWebViewClient();
		// webView is assigned only in init(), so init() must already have run by the time
		// super.onCreate returns.
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(client);


		String userId = SharedPreferenceUtil.getInfoString(TopicUrlFragmentActivity.this, "userId");
		if (topicListItem != null) {
			if (!TextUtils.isEmpty(topicListItem.web_url)) {
				// The user id is appended as a path segment: a web_url of a/b with userId 42 loads
				// a/b/header_type/1/user_id/42. Nothing loads when the item or its URL is missing.
				webView.loadUrl(topicListItem.web_url+"/header_type/1/user_id/"+userId);
			}
		}
	}



	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init() {
		// The topic arrives inside a nested Bundle under the "bundle" extra; without it
		// topicListItem stays null and neither title nor page is set.
		bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			if (bundle.containsKey("topiclistitem")) {
				topicListItem = (TopicListItem) bundle.getSerializable("topiclistitem");
			}
		}


		// The WebView is built with the application context and added to rlWebview so it fills
		// that layout.
		webView = new WebView(getApplicationContext());
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.rlWebview);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		rl.addView(webView);

		tvTop = (TextView) findViewById(R.id.tvTop);
		if (topicListItem != null) {
			if (!TextUtils.isEmpty(topicListItem.course_title)) {
				tvTop.setText(topicListItem.course_title);
			}
		}
		ivBack = (ImageView) findViewById(R.id.ivBack);
		pbLoading = (ProgressBar) findViewById(R.id.pbLoading);


		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicUrlFragmentActivity.this.finish();
			}
		});

		ivRight = (ImageView) findViewById(R.id.ivRight);


		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(R.drawable.release);
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs both the topic and its shareList; otherwise the button does
				// nothing.
				if(topicListItem != null){
					if(topicListItem.shareList != null){
						ShareList shareList = new ShareList();
						shareList.title = topicListItem.shareList.title;
						shareList.url = topicListItem.shareList.url;
						shareList.content_text = topicListItem.shareList.content;
						shareList.imgUrl = "http://img.example/img/main/index/fxlogo.png";
						// The plain-text body is the title and URL, each followed by a space; only
						// the QQ option sends it.
						shareList.content = topicListItem.shareList.title + " "
								+ topicListItem.shareList.url + " ";
						showDialog(shareList);
					}
				}
			}
		});
	}
	/** 对WebView设置全局设置 */
	public void setConfigCallback(WindowManager windowManager) {
		try {
			// Walks private fields by reflection, from the WebView's core to its browser frame to
			// the static sConfigCallback, then sets that object's mWindowManager. If any field is
			// absent the exception is swallowed and nothing changes; a null static value also ends
			// early.
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);
			if (null == configCallback) {
				return;
			}
			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}
	/**
	 * Keeps link navigation inside this WebView and drives the loading spinner.
	 */
	private class MyWebViewClient extends WebViewClient {

		// 重写shouldOverrideUrlLoading是为了跳转到内部页面 而不是手机浏览器
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here tells the WebView the navigation is
			// already handled.
			pbLoading.setVisibility(View.VISIBLE);
			view.loadUrl(url);
			return true;
		}

		// 页面下载完成
		@Override
		public void onPageFinished(WebView view, String url) {
			pbLoading.setVisibility(View.GONE);
			// Clearing history after each load leaves the WebView with no earlier pages to return
			// to.
			clearWebViewCache(view);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)  {
			super.onReceivedError(view, errorCode, description, failingUrl);
			pbLoading.setVisibility(View.GONE);
			clearWebViewCache(view);
		}
	}

	/**
	 * Clears the resource cache including disk files, back/forward history and saved form data.
	 */
	@SuppressLint("NewApi")
	private void clearWebViewCache(WebView webView) {
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Teardown order: clear data, detach the reflected window manager, remove child views,
		// destroy the WebView, then delete the WebView database files, printing any deletion
		// error.
		clearWebViewCache(webView);
		setConfigCallback(null);
		webView.removeAllViews();
		webView.destroy();
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.url_fragment);
	}

	@Override
	public void onBackPressed() {
		// Routes the back button through the same exit logic as the back key.
		finishUrlFragmentActivity();
	}

	private void finishUrlFragmentActivity() {
		String from = getIntent().getStringExtra("from");
		// When opened with from = "myPushReceive", leaving starts MainActivity instead and this
		// activity is not finished; any other origin just finishes.
		if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
			Intent intent = new Intent(TopicUrlFragmentActivity.this,
					MainActivity.class);
			startActivity(intent);
		} else {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards lifecycle pauses and resumes so the WebView suspends and restarts its own
		// processing.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event is intercepted; other keys and actions go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// On back key down, the page is blanked before leaving and the key is consumed.
			webView.loadData("", "text/html; charset=UTF-8", null);
			finishUrlFragmentActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
		// Adds the stored uid to the inherited map and posts it with a BaseBean response type,
		// passing this activity and a new Handler; success is the only share outcome reported.
		map.put("uid", SharedPreferenceUtil.getInfoString(TopicUrlFragmentActivity.this, "uid"));
		CommonController.getInstance().post("http://api.example/User/ShareApp", map, this, new Handler(), BaseBean.class);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
	private Dialog dialog = null;
	/**
	 * Builds a new bottom sheet on each call and keeps it in the dialog field, which the QQ button
	 * later cancels.
	 */
	private void showDialog(final ShareList shareList) {
		View dialogView = getLayoutInflater().inflate(
				R.layout.share_choose_dialog, null);
		dialog = new Dialog(this,
				R.style.transparentFrameWindowStyleSharePhoto);
		dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Setting y to the display height with full width and wrapped height pushes the dialog to
		// the bottom edge.
		lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		View bottomBtn1 = dialogView.findViewById(R.id.bottomItemCurrentBg1);
		View bottomBtn2 = dialogView.findViewById(R.id.bottomItemCurrentBg2);
		View bottomBtn3 = dialogView.findViewById(R.id.bottomItemCurrentBg3);
		View bottomBtn4 = dialogView.findViewById(R.id.bottomItemCurrentBg4);
		// The first two buttons share the same web-page card, to WechatMoments and to Wechat; each
		// registers this activity so onComplete runs after a share.
		bottomBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareList.title);
				sp.setText(shareList.content_text);
				sp.setUrl(shareList.url);// 分享后的链接
				sp.setImageUrl(shareList.imgUrl);// 分享的图片的地址
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
				weibo.setPlatformActionListener(TopicUrlFragmentActivity.this);// 设置分享事件回调
				// 执行图文分享
				weibo.share(sp);
			}
		});
		bottomBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareList.title);
				sp.setText(shareList.content_text);
				sp.setUrl(shareList.url);// 分享后的链接
				sp.setImageUrl(shareList.imgUrl);// 分享的图片的地址
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
				weibo.setPlatformActionListener(TopicUrlFragmentActivity.this);// 设置分享事件回调
				// 执行图文分享
				weibo.share(sp);
			}
		});

		bottomBtn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareList.title);
				sp.setText(shareList.content_text);
				sp.setUrl(shareList.url);// 分享后的链接
				// The QZone share also sets a title URL and a fixed comment, and sets no share
				// type.
				sp.setTitleUrl(shareList.url);// 分享后的链接
				sp.setComment("推荐");
				sp.setImageUrl(shareList.imgUrl);// 分享的图片的地址
				Platform weibo = ShareSDK.getPlatform(QZone.NAME);
				weibo.setPlatformActionListener(TopicUrlFragmentActivity.this);// 设置分享事件回调
				// 执行图文分享
				weibo.share(sp);
			}
		});

		bottomBtn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				// The QQ share sends a fixed title with the plain-text content and no URL or
				// image.
				sp.setTitle("邀请");//分享时的文本
				sp.setText(shareList.content);
				Platform weibo = ShareSDK.getPlatform(QQ.NAME);
				weibo.setPlatformActionListener(TopicUrlFragmentActivity.this);// 设置分享事件回调
				// 执行图文分享
				weibo.share(sp);
				// Only this option closes the sheet after sharing; the other three leave it open
				// until a tap outside.
				dialog.cancel();
			}
		});
		// Applies the edited position and size attributes to the dialog window before it is shown.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
