package dy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.JobResponse;
import dy.bean.LuckyMoneySuccessEvent;
import dy.pay.OrderPay;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Paying for a job's red packets (红包加急). The job is "jobId"; what is bought is either a red
 * packet package ("goods_id", from SelectLuckMoneyActivity) or a number of red packets at a price
 * ("count" and "price", two decimals, from SelectLuckyMoneyNumberActivity); the job's urgent
 * screen passes the job only. The order is made (pay_luck_money) for WeChat or Alipay and paid
 * there. Once paid, LuckyMoneySuccessEvent closes the screens of the red packet flow and this one.
 */
public class PayDetailActivity extends MyBaseActivity {

    private String jobId;
    private String goodsId;
    private String count;
    private String price;
    private View btnPay;
    private final OrderPay pay = new OrderPay(this, "支付成功", new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new LuckyMoneySuccessEvent());
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pay.register();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setBaseView() {
        return R.layout.pay_detail_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        btnPay = findViewById(R.id.btnPay);
        pay.setViews(btnPay, (RadioGroup) findViewById(R.id.rgPay));
    }

    @Override
    protected void initData() {
        super.initData();
        jobId = getIntent().getStringExtra("jobId");
        goodsId = getIntent().getStringExtra("goods_id");
        count = getIntent().getStringExtra("count");
        price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(count)) {
            ((TextView) findViewById(R.id.tvCount)).setText(count + "人");
        } else {
            findViewById(R.id.rlCount).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(price)) {
            ((TextView) findViewById(R.id.tvPay)).setText("¥" + price);
        } else {
            findViewById(R.id.rlPay).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnPay) {
            pay();
        }
    }

    private void pay() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        params.put("job_id", jobId);
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goods_id", goodsId);
        }
        if (!TextUtils.isEmpty(count)) {
            params.put("count", count);
        }
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }
        pay.order(XiaoMeiApi.PAY_LUCK_MONEY, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.unregister();
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
