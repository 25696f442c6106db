/*
 * Shows a registration-finished screen that fills three labels from optional extras, resizes the
 * done icon on smaller screens and offers two exits. onCreate pushes the activity onto
 * ScreenManager's stack, and each exit path pops it again. The verify button moves on to
 * InputPersonalInitActivity, skip only closes, and back also opens MainActivity. init looks views
 * up by id, so it needs the content view from loadViewLayout to be set first.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.util.Common;
import dy.util.ScreenManager;

public class VerifyPasswordActivity extends BaseActivity {
    private BootstrapButton btnVerify;
    private BootstrapButton btnSkip;
    private ImageView iv_register_done;
    private TextView tv_register_done_one;
    private TextView tv_register_done_two;
    private TextView tv_register_done_three;
    private TextView tvTop;
    private int widthPixels;
    private int heightPixels;
    private String One;
    private String Two;
    private String Three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the popActivity calls in the button and back handlers.
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Each extra may be absent (null) or empty; the checks below leave the layout's own text
        // in place in either case.
        One = intent.getStringExtra("one");
        Two = intent.getStringExtra("two");
        Three = intent.getStringExtra("three");
        tv_register_done_one = (TextView) findViewById(R.id.tv_register_done_one);
        tv_register_done_two = (TextView) findViewById(R.id.tv_register_done_two);
        tv_register_done_three = (TextView) findViewById(R.id.tv_register_done_three);
        iv_register_done = (ImageView) findViewById(R.id.iv_register_done);
        iv_register_done = (ImageView) findViewById(R.id.iv_register_done);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

         Log.i("aab", "widthPixels = "+widthPixels);
         Log.i("aab", "heightPixels = "+heightPixels);
         // Small screens: shrink and re-center the done icon
             if((widthPixels > 480) && (heightPixels > 800)){
             }else{
            // The else branch runs unless both sides exceed the bounds, so a 480x854 screen is
            // resized because width 480 is not above 480. The new params hold no RelativeLayout
            // rules, so placement comes only from these margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Common.dip2px(VerifyPasswordActivity.this,80),
                    Common.dip2px(VerifyPasswordActivity.this,80));
            // Equal side margins centre the icon: if 80dp were 120px on a 480px-wide screen, each
            // side gets (480 - 120) / 2 = 180px, with a fixed 98dp gap above.
            lp.setMargins(((widthPixels - Common.dip2px(VerifyPasswordActivity.this,80)) / 2), Common.dip2px(VerifyPasswordActivity.this,98),
                    ((widthPixels - Common.dip2px(VerifyPasswordActivity.this,80)) / 2), 0);
            iv_register_done.setLayoutParams(lp);
        }
        if (!TextUtils.isEmpty(One)) {
            tv_register_done_one.setText(One);
        }
        if (!TextUtils.isEmpty(Two)) {
            tv_register_done_two.setText(Two);
        }
        if (!TextUtils.isEmpty(Three)) {
            tv_register_done_three.setText(Three);
        }
        btnVerify = (BootstrapButton) findViewById(R.id.btnVerify);
        btnSkip = (BootstrapButton) findViewById(R.id.btnSkip);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("注  册");
        btnVerify.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(VerifyPasswordActivity.this, InputPersonalInitActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen off the back stack once the next step opens.
                VerifyPasswordActivity.this.finish();
                ScreenManager.getScreenManager().popActivity(VerifyPasswordActivity.this);
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VerifyPasswordActivity.this.finish();
                ScreenManager.getScreenManager().popActivity(VerifyPasswordActivity.this);
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.verify_activity_password);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and MainActivity is then started in
        // its place.
        super.onBackPressed();
        Intent intent = new Intent(VerifyPasswordActivity.this, MainActivity.class);
        startActivity(intent);
        ScreenManager.getScreenManager().popActivity(this);
    }

}
