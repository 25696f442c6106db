/*
 * Shown once an account activation step is done. It offers a re-check against the server that
 * moves on to position selection, or a jump straight to the main screen. A back press goes to that
 * main screen too.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.Util;

import dy.bean.JavaBaseBean;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

public class FinishDoneActivity extends BaseActivity {

    private TextView tvTop;
    private BootstrapButton btnConfirm, btnDone;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("账户激活");

        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "dz_uid" preference identifies the account being checked.
                map.put("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"));
                CommonController.getInstance().post("http://php-api.example/Company/check_merchant", map, FinishDoneActivity.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
                        // success == 1 opens position selection tagged as coming from "login" and
                        // finishes this screen. Any other value shows the server's error text.
                        if (javaBaseBean.success == 1) {
                            Intent intent = new Intent(FinishDoneActivity.this, DzSelectPositionActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                            finish();
                        } else {
                            MentionUtil.showToast(FinishDoneActivity.this, javaBaseBean.error);
                        }
                    }
                }, JavaBaseBean.class);
            }
        });

        btnDone = (BootstrapButton) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and closes this one, so returning does not show this
                // screen again.
                Intent intent = new Intent(FinishDoneActivity.this, DzMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does the same as `btnDone` rather than returning to the previous screen.
        Intent intent = new Intent(FinishDoneActivity.this, DzMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.finish_done_activity);
    }
}
