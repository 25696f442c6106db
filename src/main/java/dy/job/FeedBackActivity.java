/*
 * Collects free-text feedback and posts it with device and location details, then thanks the user
 * and closes. init binds the title, the send button, back, and a button that opens a fixed web
 * link with ACTION_VIEW. Sending puts the text, stored coordinates, brand, OS release, fixed type
 * fields and a fixed version string into map, then posts without a progress dialog. The reply is
 * never inspected: after 500 ms the activity shows thanks and finishes whatever the outcome.
 */
package dy.job;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

public class FeedBackActivity extends BaseActivity {
    private ImageView ivConfirm;
    private EditText etFeedInfo;
    private String versionName;
    private PackageManager pm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.feed_back_fragment);
    }
    @Override
    public void init() {
        TextView tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("用户反馈");
        etFeedInfo = (EditText) findViewById(R.id.etFeedInfo);
        try {
            pm = getPackageManager();
            // The version sent with every feedback is this fixed string; pm is obtained but not
            // read.
            versionName = "1.3.5";
        } catch (Exception e) {
            e.printStackTrace();
        }
        BootstrapButton tvConfirm = (BootstrapButton) findViewById(R.id.btn_back);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedInfo = etFeedInfo.getText().toString().trim();
                // The text is trimmed first, so input of only whitespace counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(feedInfo)) MentionUtil.showToast(FeedBackActivity.this, "内容不能为空");
                else{
                    String curLat = SharedPreferenceUtil.getInfoString(FeedBackActivity.this,"curLat");
                    // Missing coordinates are sent as "0.0" instead of being left out; the same
                    // holds for longitude below.
                    if(TextUtils.isEmpty(curLat)) curLat = "0.0";
                    String curLng = SharedPreferenceUtil.getInfoString(FeedBackActivity.this,"curLng");
                    if(TextUtils.isEmpty(curLng)) curLng = "0.0";
                    String mobile_brand= Build.BRAND;
                    String os= Build.VERSION.RELEASE;
                    map.put("user_lat", curLat);
                    map.put("user_lng", curLng);
                    map.put("content", feedInfo);
                    map.put("client_type","android");
                    map.put("type","android");
                    map.put("mobile_brand",mobile_brand);
                    map.put("os",os);
                    map.put("dsn","");
                    map.put("app_type","4");
                    map.put("version",versionName);
                    // The empty Handler drops the reply, so a failed send looks the same to the
                    // user as a successful one.
                    CommonController.getInstance().postNoProgressDialog("http://api.example/User/addFeedback", map, FeedBackActivity.this, new Handler(), BaseBean.class);
                    Handler handler = new Handler();
                    // Closing is delayed 500 ms after the post is queued and does not wait for the
                    // reply; the keyboard is hidden after finish is called.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MentionUtil.showToast(FeedBackActivity.this, "感谢您的反馈");
                            FeedBackActivity.this.finish();
                            KeyBoardUtil.hideKeyBoard(FeedBackActivity.this);
                        }
                    }, 500);
                }
            }
        });
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without sending anything and hides the keyboard.
                finish();
                KeyBoardUtil.hideKeyBoard(FeedBackActivity.this);
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse("http://jq.qq.com/?_wv=1027&k=XmKKxL"));
                startActivity(intent);
            }
        });
    }
}
