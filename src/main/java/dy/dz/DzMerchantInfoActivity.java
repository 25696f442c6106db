/*
 * Shows the merchant profile screen, with links to edit the company introduction and to choose an
 * address. The introduction editor is started for a result with request code 0, and
 * onActivityResult writes the returned text into the introduction field. The address picker is
 * started without expecting a result.
 */
package dy.dz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;

public class DzMerchantInfoActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvMerchantIntr;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvMerchantIntr = (TextView) findViewById(R.id.tvMerchantIntr);

        tvTop.setText("企业资料");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DzMerchantInfoActivity.this.finish();
            }
        });

        findViewById(R.id.rlMerchantIntr).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DzMerchantInfoActivity.this, EditMerchantIntrduceActivity.class);
                // Request code 0 is the value onActivityResult matches to update the introduction
                // text.
                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.rlMerchantAddress).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DzMerchantInfoActivity.this, SelectAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any result that carries data updates the text, and a
        // return with no intent data leaves the text unchanged.
        if (requestCode == 0 && data != null) {
            tvMerchantIntr.setText(data.getStringExtra("selfIntroduce"));
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_merchant_info_activity);
    }
}
