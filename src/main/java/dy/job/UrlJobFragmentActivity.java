/*
 * Shows a job or activity page in a WebView, lets a logged-in user apply to it, and lets the user
 * share it through ShareSDK platforms. On creation, getData posts a detail request, and the
 * handler receives the UrlJobResp. The handler then picks the success page or the normal page and
 * hands it to loadUrl. Links clicked inside the page go through MyWebViewClient, which either
 * opens a share dialog, returns to MainActivity, or records the chosen application type in
 * applyTypeString. The submit button reads that type and posts an application, and handlerApply
 * updates the UI from the answer.
 */
package dy.job;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.peldavik.base.R;

import dy.bean.ShareList;
import dy.bean.UrlJobApplyResp;
import dy.bean.UrlJobResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class UrlJobFragmentActivity extends BaseActivity implements
		PlatformActionListener {

	private TextView tvTop;
	private ImageView ivBack;
	private Button btnSubmitResume;
	/**
	 * Last detail response. It stays null until the first fetch arrives, which is why the share
	 * and submit clicks fetch again instead of using it.
	 */
	private UrlJobResp urlJobResp;
	/**
	 * Filled only inside loadUrl from the "userId" preference, so the submit request sends it only
	 * after a page has been loaded.
	 */
	private String userIdString;
	private String isResumeSaved;
	private LinearLayout llBottom;

	private String titleString;
	private ImageView ivRight;
	/**
	 * Share dialog currently shown. It is kept here so onComplete can dismiss it after a
	 * successful share.
	 */
	private Dialog dialog;
	public WebView webView;
	private ProgressBar pbLoading;
	/**
	 * Set by MyWebViewClient from the last intercepted link. The submit button refuses to apply
	 * while it is empty.
	 */
	private String applyTypeString;

	// 获取数据
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to UrlJobResp, the class passed to CommonController in getData.
			urlJobResp = (UrlJobResp) msg.obj;
			if (urlJobResp == null || urlJobResp.success != 1) {
				MentionUtil.showToast(UrlJobFragmentActivity.this,
						urlJobResp.error);
				return;
			}
			// An is_apply of "1" means the user already applied. The bottom bar and share icon are
			// then hidden, and success_url is shown instead of web_url.
			if (TextUtils.equals(urlJobResp.is_apply, "1")) {
				btnSubmitResume.setText("已投递");
				llBottom.setVisibility(View.GONE);
				ivRight.setVisibility(View.GONE);
				loadUrl(urlJobResp.success_url, urlJobResp.is_apply);
			} else {
				btnSubmitResume.setText("投递简历");
				llBottom.setVisibility(View.VISIBLE);
				loadUrl(urlJobResp.web_url, urlJobResp.is_apply);
			}
		}
	};

	private void mention() {
		TextView tvMention = new TextView(this);
		tvMention.setText("您的简历尚未完善，是否完善简历？");
		tvMention.setTextColor(getResources().getColor(R.color.black));
		myDialog = new MyDialog(this, "提示", "您的简历尚未完善，是否完善简历？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The preference is read at click time rather than when the dialog opens,
						// so a resume saved in between is taken into account.
						isResumeSaved = SharedPreferenceUtil.getInfoString(
								UrlJobFragmentActivity.this, "isResumeSaved");
						Log.i("TAG", "========================" + isResumeSaved);
						// "0" sends the user to enter personal info from scratch. Any other value,
						// including a missing one, opens InputPersonalInitActivity.
						if ("0".equals(isResumeSaved)) {
							openActivity(InputPersonalInfoActivity.class);
						} else if (!"0".equals(isResumeSaved)) {
							Bundle bundle = new Bundle();
							bundle.putString("resumeid",
									urlJobResp.resume_id);
							openActivity(InputPersonalInitActivity.class);
						}
						myDialog.dismiss();
					}
				});
		myDialog.show();
	}

	// 申请职位的回调
	private Handler handlerApply = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			UrlJobApplyResp model = (UrlJobApplyResp) msg.obj;
			// Re-enabled on every reply, because the submit click disabled it to block a second
			// request while this one was pending.
			btnSubmitResume.setEnabled(true);
			// success 1 opens the returned web_url as an applied page. success 3 means the resume
			// is incomplete and shows the prompt. Any other code shows the server's error text.
			if (model != null && model.success == 1) {
				btnSubmitResume.setText("已投递");
				llBottom.setVisibility(View.GONE);
				ivRight.setVisibility(View.GONE);
				loadUrl(model.web_url, "1");
			} else if (model.success == 3) {
				llBottom.setVisibility(View.VISIBLE);
				mention();
			} else {
				llBottom.setVisibility(View.VISIBLE);
				MentionUtil.showToast(UrlJobFragmentActivity.this,
						model.error);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with ScreenManager before the data request goes out.
		ScreenManager.getScreenManager().pushActivity(this);
		getData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(String url, String is_apply) {
		try {
			// webView is created in init. Until it exists there is nothing to load into, so the
			// user gets a network error toast instead.
			if (webView == null) {
				MentionUtil.showToast(this, "网络错误，稍后重试");
				return;
			}
			MyWebViewClient webViewClient = new MyWebViewClient();
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			// A new MyWebViewClient is installed on each load, so link interception and the
			// progress handling always apply to the current page.
			webView.setWebViewClient(webViewClient);
			// userIdString is refreshed here, and the submit click later reuses it as the
			// "user_id" field.
			userIdString = SharedPreferenceUtil.getInfoString(this,
					"userId");
			if (TextUtils.equals(is_apply, "1")) {
				// The stored user id is appended as a "/user_id/<id>" path segment. For example, a
				// page URL ".../detail" and user 42 become ".../detail/user_id/42".
				webView.loadUrl(url + "/user_id/" + userIdString);
			} else {
				webView.loadUrl(url + "/user_id/" + userIdString);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		CommonController.getInstance().post(
				"http://api.example/User/getActivityDetails", map,
				this, handler, UrlJobResp.class);
	}

	@Override
	public void init() {
		titleString = getIntent().getStringExtra("title");
		// The WebView is built with the application context and added in code to rlWebview rather
		// than declared in the layout, so onDestroy must destroy it explicitly.
		webView = new WebView(getApplicationContext());
		RelativeLayout rl = (RelativeLayout) findViewById(com.zenroro.xiaomei.cp.R.id.rlWebview);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		rl.addView(webView);
		tvTop = (TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tvTop);
		tvTop.setText(titleString);
		ivBack = (ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.ivBack);
		pbLoading = (ProgressBar) findViewById(com.zenroro.xiaomei.cp.R.id.pbLoading);
		llBottom = (LinearLayout) findViewById(com.zenroro.xiaomei.cp.R.id.llBottom);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishUrlFragmentActivity();
			}
		});
		btnSubmitResume = (Button) findViewById(com.zenroro.xiaomei.cp.R.id.btnSubmitResume);
		ivRight = (ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.ivRight);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(com.zenroro.xiaomei.cp.R.drawable.release);
		// Shares the page using the share fields of the latest detail response. Without a response
		// it requests the data again and asks the user to retry.
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (urlJobResp == null) {
					getData();
					MentionUtil.showToast(UrlJobFragmentActivity.this,
							"网络异常，稍后重试");
					return;
				}
				ShareList shareList = new ShareList();
				shareList.title = urlJobResp.share_title;
				shareList.url = urlJobResp.share_url;
				shareList.content_text = urlJobResp.share_content;
				shareList.imgUrl = urlJobResp.share_image_url;
				// content joins the text and the URL with spaces, for platforms that take only
				// plain text.
				shareList.content = urlJobResp.share_content + " "
						+ urlJobResp.share_url + " ";
				showDialog(shareList);
			}
		});
		btnSubmitResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 先登陆
				if (SharedPreferenceUtil.isLogin(UrlJobFragmentActivity.this)) {
					// applyTypeString is only set once the user taps a link in the page, so an
					// untouched page cannot be applied to.
					if (TextUtils.isEmpty(applyTypeString)) {
						MentionUtil.showToast(UrlJobFragmentActivity.this,
								"请选择职位");
						return;
					}
					// 申请职位
					if (urlJobResp != null) {
						// An application is posted only when the server has not already marked
						// this item applied. If the detail is missing, the detail is fetched again
						// instead.
						if (!TextUtils.equals(urlJobResp.is_apply, "1"))// 判断是否投递
						{
							// The button is disabled until handlerApply runs, so repeated taps do
							// not send duplicate applications.
							btnSubmitResume.setEnabled(false);
							map.put("user_id", userIdString);
							map.put("type", applyTypeString);
							CommonController.getInstance().post(
									"http://api.example/User/applyActivity", map,
									UrlJobFragmentActivity.this, handlerApply,
									UrlJobApplyResp.class);
						}
					} else {
						getData();
					}
				} else // 没有登录时，点击跳转到登陆页面进行登陆
				{
					openActivity(DzCheckCodeLoginActivity.class);
				}
			}
		});
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			applyTypeString = Utf8URLdecode(url);
			// A share link is split on ";". Field 1 is the base URL, 2 the title, 3 the text, 4
			// the image and 5 the invite id. For example, "x;u;T;C;i;7" shares "u/invite_id/7"
			// titled "T".
			if (applyTypeString.contains("url=")) {
				String[] applyTypeStrings = applyTypeString.split(";");
				ShareList shareList = new ShareList();
				shareList.title = applyTypeStrings[2];
				shareList.url = applyTypeStrings[1] + "/invite_id/"
						+ applyTypeStrings[5];
				shareList.content = applyTypeStrings[3] + " "
						+ applyTypeStrings[1] + "/invite_id/"
						+ applyTypeStrings[5] + " ";
				shareList.content_text = applyTypeStrings[3];
				shareList.imgUrl = applyTypeStrings[4];
				showDialog(shareList);
				return true;
			}
			if (applyTypeString.contains("gotomain"))// 跳转到首页
			{
				pbLoading.setVisibility(View.VISIBLE);
				// MainActivity is started with from=url_job_activity. The progress bar is shown
				// during the switch, and this activity is not finished.
				startActivity(new Intent(UrlJobFragmentActivity.this,
						MainActivity.class).putExtra("from",
						"url_job_activity"));

				return true;
			}
			if (applyTypeString.contains("position="))// 投递职位
			{
				// Only the last character of the decoded link is kept as the application type. For
				// example, "...position=3" leaves "3".
				applyTypeString = applyTypeString.substring(applyTypeString
						.length() - 1, applyTypeString.length());
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Both a finished load and a failed load hide the spinner and wipe cache, history and
			// form data, so no page state carries over between loads.
			pbLoading.setVisibility(View.GONE);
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

	/*
	 * urlDecode
	 */

	public String Utf8URLdecode(String text) {
		String result = "";
		int p = 0;
		if (text != null && text.length() > 0) {
			// The whole text is lowercased first, so the returned URL is lowercase, and the search
			// for "%e" also finds escapes written as "%E".
			text = text.toLowerCase();
			// Only escapes starting with "%e" are decoded. These are the lead bytes of three-byte
			// UTF-8 characters, so every other escape is left as it is.
			p = text.indexOf("%e");
			if (p == -1) {
				return text;
			}
			while (p != -1) {
				result += text.substring(0, p);
				text = text.substring(p, text.length());
				if (text == "" || text.length() < 9) {
					return result;
				}
				// Each match consumes exactly nine characters, three "%xx" groups. For example,
				// "a%e4%b8%adb" copies "a", decodes "%e4%b8%ad" to one character, then searches
				// "b" again.
				result += CodeToWord(text.substring(0, 9));
				text = text.substring(9, text.length());
				p = text.indexOf("%e");
			}
		}
		return result + text;
	}

	private String CodeToWord(String text) {
		String result;
		if (Utf8codeCheck(text)) {
			byte[] code = new byte[3];
			// Subtracting 256 does not change the low eight bits, so the byte cast yields the
			// parsed value. For example, "e4" parses to 228, and 228-256=-28 is byte 0xE4.
			code[0] = (byte) (Integer.parseInt(text.substring(1, 3), 16) - 256);
			code[1] = (byte) (Integer.parseInt(text.substring(4, 6), 16) - 256);
			code[2] = (byte) (Integer.parseInt(text.substring(7, 9), 16) - 256);
			try {
				result = new String(code, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// UTF-8 is always supported by Java, so this branch only satisfies the checked
				// exception.
				result = null;
			}
		} else {
			// A nine-character block that is not three "%xx" groups is copied back unchanged.
			result = text;
		}
		return result;
	}

	private boolean Utf8codeCheck(String text) {
		String sign = "";
		if (text.startsWith("%e")) {
			// Positions one past each "%" are concatenated until indexOf returns -1. For
			// "%e4%b8%ad" this gives "1", "4", "7" and then "-1", so "147-1" requires "%" at
			// exactly offsets 0, 3 and 6 and nowhere else.
			for (int p = 0; p != -1;) {
				p = text.indexOf("%", p);
				if (p != -1) {
					p++;
				}
				sign += p;
			}
		}
		return sign.equals("147-1");
	}

	@Override
	public void loadViewLayout() {
		setContentView(com.zenroro.xiaomei.cp.R.layout.url_job_fragment);
	}

	@Override
	public void onBackPressed() {
		finishUrlFragmentActivity();
	}

	private void finishUrlFragmentActivity() {
		String from = getIntent().getStringExtra("from");
		// When the activity was opened from a push receiver, the back button opens MainActivity
		// instead of finishing this activity.
		if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else {
			finish();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		MentionUtil.showToast(UrlJobFragmentActivity.this, "取消分享");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// dialog may still be null if a share completes without the dialog having been created in
		// this activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		MentionUtil.showToast(UrlJobFragmentActivity.this, "分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		MentionUtil.showToast(UrlJobFragmentActivity.this, "分享失败");
	}

	/**
	 * 显示底部的分享对话框
	 * 
	 * @param shareList
	 */

	private void showDialog(final ShareList shareList) {
		View view = getLayoutInflater().inflate(com.zenroro.xiaomei.cp.R.layout.share_choose_dialog,
				null);
		dialog = new Dialog(UrlJobFragmentActivity.this,
				com.zenroro.xiaomei.cp.R.style.transparentFrameWindowStyleSharePhoto);
		dialog.setContentView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(com.zenroro.xiaomei.cp.R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full screen height pushes the dialog to the bottom edge, where the
		// window animation slides it in as a bottom sheet.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// 点击分享朋友圈
			view.findViewById(com.zenroro.xiaomei.cp.R.id.bottomItemCurrentBg1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle(shareList.title);
							sp.setText(shareList.content_text);
							sp.setUrl(shareList.url);
							sp.setImageUrl(shareList.imgUrl);
							sp.setShareType(Platform.SHARE_WEBPAGE);
							Platform weixin = ShareSDK
									.getPlatform(WechatMoments.NAME);
							weixin.setPlatformActionListener(UrlJobFragmentActivity.this); // 设置分享事件回调
							// 执行分享
							weixin.share(sp);
						}
					});
			// 点击分享到微信好友
			view.findViewById(com.zenroro.xiaomei.cp.R.id.bottomItemCurrentBg2).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle(shareList.title);
							sp.setText(shareList.content_text);
							sp.setUrl(shareList.url);
							sp.setImageUrl(shareList.imgUrl);
							sp.setShareType(Platform.SHARE_WEBPAGE);
							Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
							weixin.setPlatformActionListener(UrlJobFragmentActivity.this); // 设置分享事件回调
							// 执行分享
							weixin.share(sp);
						}
					});
			// 点击分享到QQ空间
			view.findViewById(com.zenroro.xiaomei.cp.R.id.bottomItemCurrentBg3).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle(shareList.title);
							sp.setText(shareList.content_text);
							sp.setUrl(shareList.url);
							// The QZone share also sets a title URL and a fixed comment, which the
							// two WeChat options do not set.
							sp.setTitleUrl(shareList.url);
							sp.setComment("推荐");// 我对此分享内容的评论
							sp.setImageUrl(shareList.imgUrl);
							Platform weixin = ShareSDK.getPlatform(QZone.NAME);
							weixin.setPlatformActionListener(UrlJobFragmentActivity.this); // 设置分享事件回调
							// 执行分享
							weixin.share(sp);
						}
					});
			// 点击分享到QQ好友
			view.findViewById(com.zenroro.xiaomei.cp.R.id.bottomItemCurrentBg4).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The QQ option sends only a fixed title and the combined
							// text-plus-URL content. Unlike the other three options, it closes the
							// dialog as soon as the share is started.
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("邀请");
							sp.setText(shareList.content);
							Platform weixin = ShareSDK.getPlatform(QQ.NAME);
							weixin.setPlatformActionListener(UrlJobFragmentActivity.this); // 设置分享事件回调
							// 执行分享
							weixin.share(sp);
							dialog.cancel();
						}
					});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	private void clearWebViewCache(WebView webView) {
		// Called after each page load and on destroy. Passing true also removes cached files from
		// disk, not only from memory.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is cleared, detached from its children and destroyed, because it was created
		// in code with the application context.
		clearWebViewCache(webView);
		webView.removeAllViews();
		webView.destroy(); 
		// 清理webview.db及webviewCache.db
		try {
			// These database files are removed by name. Failures are only logged, so destruction
			// always completes.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
