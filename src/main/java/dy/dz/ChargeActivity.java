/*
 * Checks the typed amount, builds the recharge parameters for the right account and hands ordering
 * and payment to an OrderPay tied to this activity.
 */
package dy.dz;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.pay.OrderPay;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import java.util.LinkedHashMap;

/**
 * Topping up the wallet (the old wallet's "充值", MyWalletActivity): an amount in yuan, ordered
 * (pay_recharge) for the account the wallet shows (company or user, after "is_dz") and paid with
 * WeChat or Alipay. Once paid the screen closes and the wallet reloads its balance.
 */
public class ChargeActivity extends BaseActivity {

    private TextView tvTop, tvConfirm;
    private ImageView ivBack;
    private EditText etMoney;
    /**
     * Given the toast text for a paid order and a Runnable that finishes this screen.
     */
    private final OrderPay pay = new OrderPay(this, "充值成功", new Runnable() {
        @Override
        public void run() {
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered after super.onDestroy, so it spans the
        // whole life of the activity.
        pay.register();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.charge_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("充值");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMoney = (EditText) findViewById(R.id.etMoney);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        // pay gets the confirm button and the payment-method group rgPay.
        pay.setViews(tvConfirm, (RadioGroup) findViewById(R.id.rgPay));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                double amount;
                // Text that is not a number counts as 0: "abc" gives 0 and "-5" gives -5, and the
                // check below stops both; "0.5" goes on.
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    MentionUtil.showToast(ChargeActivity.this, "请输入充值金额");
                    return;
                }
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                // The same account as the wallet's own requests.
                if (SharedPreferenceUtil.getInfoBoolean(ChargeActivity.this, "is_dz", false)) {
                    // When "is_dz" is set, the company account comes from "companyid"; the default
                    // false means the user account from "userId".
                    params.put("account_id", SharedPreferenceUtil.getInfoString(ChargeActivity.this, "companyid"));
                    params.put("account_type", "company");
                } else {
                    params.put("account_id", SharedPreferenceUtil.getInfoString(ChargeActivity.this, "userId"));
                    params.put("account_type", "user");
                }
                // The server gets the trimmed text as typed, not the parsed double, so "10.50" is
                // sent as "10.50".
                params.put("amount", money);
                pay.order(XiaoMeiApi.PAY_RECHARGE, params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.unregister();
    }
}
