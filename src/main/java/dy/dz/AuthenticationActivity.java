/*
 * Shows the company's identity-verification status for two document types, certificate and calling
 * card, and opens the upload screen for each. onResume posts two requests with the stored uid:
 * company info, which drives the two status labels, and the authentication list, which supplies
 * the stored photos. The row click handlers forward whatever those responses left in resp and
 * authentication to the detail activities. Because the requests repeat on every resume, the labels
 * refresh after returning from an upload screen.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.Authentication;
import dy.bean.MyFragmentResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;

public class AuthenticationActivity extends BaseActivity {

    private TextView tvTop, tvCertificate, tvCalling_Card;
    private ImageView ivBack;
    /**
     * Company info response; its is_authentication and is_card_authentication codes drive the
     * labels.
     */
    private MyFragmentResp resp;
    /**
     * Authentication list response holding the uploaded photos; null until that request returns.
     */
    private Authentication authentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.authentication_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvCertificate = (TextView) findViewById(R.id.tvCertificate);
        tvCalling_Card = (TextView) findViewById(R.id.tvCalling_Card);

        tvTop.setText("身份认证");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.rlCertificate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AuthenticationActivity.this, AuthenticationCertificateActivity.class);

                // The photo and status extras are added only when the responses have arrived, so
                // an early tap opens the screen with none of them.
                if (authentication != null && !TextUtils.isEmpty(authentication.list.photo1)){
                    intent.putExtra("logo1", authentication.list.photo1);

                }
                if (authentication != null && resp != null && !TextUtils.isEmpty(resp.list.is_authentication)){
                    intent.putExtra("state1", resp.list.is_authentication);
                }

                startActivity(intent);

            }
        });

        findViewById(R.id.rlCalling_Card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(AuthenticationActivity.this, AuthenticationCallingCardActivity.class);
                if (authentication != null && !TextUtils.isEmpty(authentication.list.photo4)){
                    intent.putExtra("logo2", authentication.list.photo4);

                }
                if (authentication != null && resp != null && !TextUtils.isEmpty(resp.list.is_card_authentication)){
                    intent.putExtra("state2", resp.list.is_card_authentication);
                }
                startActivity(intent);
            }
        });

    }


    /**
     * Maps status codes to labels: "0" not verified, "1" under review, "2" verified, "3" rejected.
     * Any other code leaves the label's existing text unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (MyFragmentResp) msg.obj;
            if (resp.success == 1) {

                if (TextUtils.equals(resp.list.is_authentication, "0")) {

                    tvCertificate.setText("未认证");
                } else if (TextUtils.equals(resp.list.is_authentication, "1")) {

                    tvCertificate.setText("审核中");
                } else if (TextUtils.equals(resp.list.is_authentication, "2")) {

                    tvCertificate.setText("已认证");
                } else if (TextUtils.equals(resp.list.is_authentication, "3")) {

                    tvCertificate.setText("未通过");
                }

                if (TextUtils.equals(resp.list.is_card_authentication, "0")) {

                    tvCalling_Card.setText("未认证");
                } else if (TextUtils.equals(resp.list.is_card_authentication, "1")) {

                    tvCalling_Card.setText("审核中");
                } else if (TextUtils.equals(resp.list.is_card_authentication, "2")) {

                    tvCalling_Card.setText("已认证");
                } else if (TextUtils.equals(resp.list.is_card_authentication, "3")) {

                    tvCalling_Card.setText("未通过");
                }

            }
        }
    };
    private Handler handlerAuthentication = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            authentication = (Authentication) msg.obj;

            int success = authentication.success;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // map is shared by both requests below, so both are sent with the same uid.
        map.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        // The company-info request runs without a progress dialog while the authentication request
        // shows one, so only one dialog appears for the pair.
        CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getCompanyInfo", map, this, handler, MyFragmentResp.class);
        CommonController.getInstance().post("http://api.example/FastRecruit/getAuthenticationList", map, this, handlerAuthentication, Authentication.class);
    }
}
