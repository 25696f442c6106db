/*
 * Shows a circle item in a WebView. onCreate posts the item_id taken from the intent's topicId
 * extra through CommonController. The handler then takes the parsed TopicDetailResp, wraps its
 * html_content in a fixed HTML shell that links the asset stylesheet, loads it, hides the spinner
 * and starts PageTask. PageTask reads the NewsDetail.html asset, puts projectTextInfoString in
 * place of the #content# marker and loads the result into the same WebView. onResume, onPause and
 * onDestroy pass the lifecycle on to the WebView.
 */
package dy.job;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.TopicDetailResp;
import dy.controller.CommonController;
import dy.util.ScreenManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class UrlCircleActivity extends BaseActivity {
    public WebView webView;
    private ProgressBar pbLoading;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvTop;
    private String title;
    private String projectTextInfoString;
    private TopicDetailResp topicDetailResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        // map comes from the base class; handler is passed along so the response comes back there
        // as msg.obj.
        map.put("item_id", getIntent().getStringExtra("topicId"));
        CommonController.getInstance().post("http://api.example/User/getCircleItem", map, this, handler, TopicDetailResp.class);
    }

    @Override
    public void init() {

        // The title extra replaces the header text, at 14sp, only when it is non-empty; otherwise
        // the layout's own text stays.
        title = getIntent().getStringExtra("title");
        ivRight = (ImageView) findViewById(R.id.ivRight);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        tvTop = (TextView) findViewById(R.id.tvTop);
        if (!TextUtils.isEmpty(title)) {
            tvTop.setText(title);
            tvTop.setTextSize(14);
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one HTML string: a viewport meta locking scale at 1.0, the asset style.css link, and
     * content placed inside nested wrapper divs ending with the entry div; content is inserted as
     * is, with no escaping.
     */
    private static String getHtml(String title, String content) {
        String html = "<!DOCTYPE html><html dir=\"ltr\" lang=\"zh\"><head><meta name=\"viewport\" content=\"width=100%; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" /><link rel=\"stylesheet\" href='file:///android_asset/style.css' type=\"text/css\" media=\"screen\" /></head><body style=\"padding:0px 8px 8px 8px;\"><div id=\"pagewrapper\"><div id=\"mainwrapper\" class=\"clearfix\"><div id=\"maincontent\"><div class=\"post\"><div class=\"posthit\"><div class=\"postinfo\">"
                + "</div><div class=\"entry\">"
                + content
                + "</div>"
                + "</div>" + "</div></div></div></div></body></html>";
        return html;
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // msg.obj is cast without a type check, so each message must carry a TopicDetailResp
            // whose list holds html_content.
            topicDetailResp = (TopicDetailResp) msg.obj;
            String html = getHtml("", topicDetailResp.list.html_content);
            // An empty base URL is used here, unlike LoadWebViewContent, which uses the asset
            // folder as its base.
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
            pbLoading.setVisibility(View.GONE); // 详情加载完成后把loadding去掉

            // PageTask starts only after this first render, so the page it loads replaces the one
            // just shown.
            new PageTask().execute();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.destroy();
            // The WebView databases are deleted after destroy; the try block keeps a failure here
            // from propagating out of onDestroy.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.url_circle_fragment);
    }

    public class PageTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {

            String projectTextInfoStringTemp = projectTextInfoString;
            String html;
            try {
                InputStream inputStream = getAssets().open("NewsDetail.html");
                byte[] data = readInputStream(inputStream);
                html = new String(data);
            } catch (Exception e) {
                Log.e("error", e.toString());
                // If the asset cannot be read, an empty template is used, so the replace below
                // yields an empty string.
                html = "";
            }
            try {
                String content = html.replace("#content#", projectTextInfoStringTemp);
                LoadWebViewContent(webView, content);
            } catch (Exception e) {
                // loading the template is best effort
            }
            return projectTextInfoStringTemp;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes both streams; a
     * 10,000-byte asset is read as 4096 + 4096 + 1808 bytes.
     */
    public byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, len);
        }
        result.close();
        inputStream.close();
        return result.toByteArray();
    }

    private void LoadWebViewContent(WebView wv, String str) {

        // The asset folder is the base URL so relative paths in the template resolve to bundled
        // assets.
        String url = "file:///android_asset/";
        wv.loadDataWithBaseURL(url, str, "text/html", "utf-8", null);
        wv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

}
