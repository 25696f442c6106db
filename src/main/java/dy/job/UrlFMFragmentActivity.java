/*
 * Opens the URL from the url_string intent extra in a WebView built in code and added to the
 * rlWebview container, with the title extra in the header. Links clicked inside the page load in
 * the same view, showing the progress bar until the page finishes or fails, and either outcome
 * clears the view's cache, history and form data. The back key, the back icon and the tvZan view
 * all leave through finishUrlFragmentActivity.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.ScreenManager;

public class UrlFMFragmentActivity extends BaseActivity {
    public WebView webView;
    private ProgressBar pbLoading;
    private ImageView ivBack;
    private TextView tvTop;
    private String detail;
    private String titleString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        MyWebViewClient wvc = new MyWebViewClient();
        // webView and detail are read here, so init must already have created the view and read
        // the extra.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(wvc);
        webView.loadUrl(detail);
    }

    @Override
    public void init() {
        titleString = getIntent().getStringExtra("title");
        detail = getIntent().getStringExtra("url_string");
        // Created with the application context and sized to fill the container.
        webView = new WebView(getApplicationContext());
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlWebview);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        findViewById(R.id.tvZan).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finishUrlFragmentActivity();
            }
        });
    }

    private void clearWebViewCache(WebView webView) {
        webView.clearCache(true); //清除缓存
        webView.clearHistory(); // 清除历史
        webView.clearFormData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing comes before removeAllViews and destroy, since a destroyed WebView must not be
        // used again.
        clearWebViewCache(webView);
        webView.removeAllViews();
        webView.destroy();

        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.url_fm_fragment);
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
            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbLoading.setVisibility(View.GONE);
            // Clearing on every finish empties the history after each page.
            clearWebViewCache(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pbLoading.setVisibility(View.GONE);
            clearWebViewCache(view);
        }

    }

}
