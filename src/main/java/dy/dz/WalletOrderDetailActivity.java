/*
 * Income and expense detail screen that only shows its title and a back arrow that finishes the
 * activity; the layout comes from activity_wallet_detail.
 */
package dy.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

public class WalletOrderDetailActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;

    @Override
    public void init() {
        // init finds views, so it relies on the layout from loadViewLayout having already been
        // set.
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop.setText("收支详情");
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_wallet_detail);
    }
}
