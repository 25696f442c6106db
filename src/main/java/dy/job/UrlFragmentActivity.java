/*
 * Shows a web page from the url_string extra in a code-built WebView with JavaScript, DOM storage
 * and mixed content enabled, and offers sharing through ShareSDK. When the URL carries -list-
 * separators it becomes a sequence of agreement pages. Pages already recorded in AppBroadDialog's
 * read list are skipped, each page shown is recorded, and the right-hand text button steps through
 * the rest until it sets the board-read flag and leaves. Navigation inside the page updates
 * shareUrl, which the share dialog later uses. Share outcomes arrive as toasts through the
 * PlatformActionListener callbacks.
 */
package dy.job;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.blankj.utilcode.util.ArrayUtils;
import com.zenroro.xiaomei.cp.R;

import dy.bean.ShareList;
import dy.mvvm.widget.AppBroadDialog;
import dy.util.MentionUtil;
import dy.util.ScreenManager;

import java.util.Arrays;
import java.util.HashMap;

public class UrlFragmentActivity extends BaseActivity implements PlatformActionListener {
    public WebView webView;
    private ProgressBar pbLoading;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tv_url_right;
    private TextView tvTop;
    private String detail;
    private String type;
    private String titleString;
    private String[] detailList;
    private Dialog dialog;
    private String shareUrl;
    /**
     * Index in detailList of the page now loaded; the click handler increments it before using it.
     */
    int urlC = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        try {
            MyWebViewClient wvc = new MyWebViewClient();
            // webView is created in init, so init must have run before this; any failure during
            // setup is printed and the activity stays open without a loaded page.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode exists only from Lollipop, hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(wvc);
            webView.loadUrl(detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        titleString = getIntent().getStringExtra("title");
        detail = getIntent().getStringExtra("url_string");
        type = getIntent().getStringExtra("type");
        tv_url_right = (TextView) findViewById(R.id.tv_url_right);
        // Example: detail a-list-b-list-c splits into [a, b, c]; if b is already in the read list
        // it becomes [a, c].
        if (detail.contains("-list-")) {
            boolean is_span = getIntent().getBooleanExtra("is_span", false);
            detailList = detail.split("-list-");
            for (String s : AppBroadDialog.Companion.getReadedList()) {
                if (Arrays.stream(detailList).anyMatch(s::equals)) {
                    detailList = (String[]) ArrayUtils.removeElement(detailList, s);
                }
            }
            // With is_span true the first segment is put back at the front even if it was read: a
            // already read gives [b, c], then a is inserted to give [a, b, c].
            if (is_span) {
                String url = detail.split("-list-")[0];
                if (detailList.length == 0 || !detailList[0].equals(url)) {
                    detailList = ArrayUtils.add(detailList, 0, detail.split("-list-")[0]);
                }
            }
            // When every segment was read and none was re-added, the third segment is shown, which
            // needs at least three segments; otherwise the first remaining one is shown.
            if (detailList.length == 0) {
                detail = detail.split("-list-")[2];
            } else {
                detail = detailList[0];
            }
            // The first page shown is recorded as read at once, before the user agrees.
            AppBroadDialog.Companion.getReadedList().add(detail);
            // The text reads agree and enter app when this is the only page or none remain, and
            // agree and continue when more follow.
            if (detailList.length <= 1) {
                tv_url_right.setText("同意并进入应用");
            } else {
                tv_url_right.setText("同意并继续");
            }
            tv_url_right.setOnClickListener(view -> {
                // With [a, b, c]: the first click gives urlC=1 and loads b; the second gives
                // urlC=2, equal to length - 1, so the text switches and c loads; the third gives
                // urlC=3, reaching the length, so the board-read flag is set and the screen goes
                // back.
                if (++urlC == detailList.length - 1) {
                    tv_url_right.setText("同意并进入应用");
                }
                if (urlC >= detailList.length) {
                    AppBroadDialog.Companion.getLiveBoardRead().setValue(Boolean.TRUE);
                    onBackPressed();
                } else {
                    webView.loadUrl(detailList[urlC]);
                    AppBroadDialog.Companion.getReadedList().add(detailList[urlC]);
                }
            });
        }
        // shareUrl starts as the chosen page and is replaced by any URL the page navigates to.
        shareUrl = detail;
        ivRight = (ImageView) findViewById(R.id.ivRight);
        // The share icon is wired up but starts hidden; nothing in this class makes it visible.
        ivRight.setVisibility(View.GONE);
        ivRight.setImageResource(R.drawable.release);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareList shareModel = new ShareList();
                shareModel.title = titleString;
                // Article shares use the URL as is; any other type, including null, gets
                // /type/share appended, so x becomes x/type/share.
                if (TextUtils.equals("article", type)) {
                    shareModel.url = shareUrl;
                } else {
                    shareModel.url = shareUrl + "/type/share";
                }
                shareModel.content_text = titleString;
                shareModel.imgUrl = "http://img.example/img/main/Service/jp.png";
                shareModel.content = titleString + " " + shareUrl + " ";
                showDialog(shareModel);

            }
        });
        webView = new WebView(getApplicationContext());
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlWebview);
        // Unlike the other URL screen, this view wraps its content rather than filling the
        // container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        relativeLayout.addView(webView);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(titleString);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finishUrlFragmentActivity();
            }
        });

    }

    private void clearWebViewCache(WebView webView) {
        try {
            webView.clearCache(true); //清除缓存
            webView.clearHistory(); // 清除历史
            webView.clearFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            clearWebViewCache(webView);
            webView.removeAllViews();
            webView.destroy();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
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
        finishUrlFragmentActivity();
    }

    private void finishUrlFragmentActivity() {
        String from = getIntent().getStringExtra("from");
        // When started with from = myPushReceive, MainActivity is started instead of finishing;
        // any other or missing value just finishes.
        if (!TextUtils.isEmpty(from) && from.equals("myPushReceive")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            pbLoading.setVisibility(View.VISIBLE);
            // Records each in-page navigation so the share dialog offers the page the user is now
            // on.
            shareUrl = url;
            System.out.println("shareUrl==" + shareUrl);
            // Loading here and returning true keeps links inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbLoading.setVisibility(View.GONE);
            // Cache, history and form data are cleared after every page and every error.
            clearWebViewCache(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pbLoading.setVisibility(View.GONE);
            clearWebViewCache(view);
        }

    }

    private void showDialog(final ShareList clickItem) {
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // y at the display height, with a full-width, wrap-height window applied later through
        // onWindowAttributesChanged, places the dialog at the bottom.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 朋友圈
        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(clickItem.title);
                sp.setText(clickItem.content_text);
                sp.setUrl(clickItem.url);
                sp.setImageUrl(clickItem.imgUrl);
                // Moments and WeChat both share a web page card with title, text, link and image.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(UrlFragmentActivity.this); // 设置分享事件回调
                wechatMoments.share(sp);
            }
        });
        // 微信
        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(clickItem.title);
                sp.setText(clickItem.content_text);
                sp.setUrl(clickItem.url);
                sp.setImageUrl(clickItem.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(UrlFragmentActivity.this); // 设置分享事件回调
                wechat.share(sp);
            }
        });

        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(clickItem.title);
                sp.setText(clickItem.content_text);
                sp.setUrl(clickItem.url);
                // QZone gets the link both as URL and as title link, plus a fixed comment meaning
                // recommend, and no share type is set.
                sp.setTitleUrl(clickItem.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(clickItem.imgUrl);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(UrlFragmentActivity.this); // 设置分享事件回调
                qzone.share(sp);
            }
        });
        //QQ
        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // QQ uses a fixed title, and as text the content of title plus URL, instead of the
                // title fields used above.
                sp.setTitle("服务业招聘求职神器，速来");
                sp.setUrl(clickItem.url);
                sp.setTitleUrl(clickItem.url);
                sp.setText(clickItem.content);
                sp.setImageUrl(clickItem.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(UrlFragmentActivity.this); // 设置分享事件回调
                plat.share(sp);
                // Only the QQ button closes the dialog right away; the others leave it open until
                // onComplete dismisses it.
                dialog.cancel();
            }
        });
        // The layout parameters set above take effect here, before show.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        MentionUtil.showToast(this, "取消分享");
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> map) {
        if (dialog != null) {
            dialog.dismiss();
        }
        MentionUtil.showToast(this, "分享成功");
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        MentionUtil.showToast(this, "分享失败");
    }
}
