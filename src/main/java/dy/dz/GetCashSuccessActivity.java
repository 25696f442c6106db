/*
 * Shows a screen confirming that a cash withdrawal succeeded, where the back arrow and the finish
 * button both just close the activity, and init wires up the views from the layout that
 * loadViewLayout sets.
 */
package dy.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

public class GetCashSuccessActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private BootstrapButton btnFinish;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("提现成功");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFinish = (BootstrapButton) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Supplies the layout whose tvTop, ivBack and btnFinish views init looks up, so it must
     * already be applied when init runs.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_get_cash_success);
    }
}
