package dy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenroro.xiaomei.cp.R;

import dy.activity.audio.WeChatPayBean;
import dy.bean.BaseBean;
import dy.bean.JobResponse;
import dy.bean.LuckyMoneySuccessEvent;
import dy.controller.CommonController;
import dy.event.AliyRespEvent;
import dy.pay.aliypay.AliyPay;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
    private RadioGroup rgPay;
    private View btnPay;
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Alipay: the order string comes in msg.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                new AliyPay().pay(PayDetailActivity.this, bean.msg);
            } else {
                btnPay.setEnabled(true);
                MentionUtil.showToast(PayDetailActivity.this, bean.error);
            }
        }
    };

    /**
     * WeChat: the server gives the signed pay request.
     */
    private Handler weChatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WeChatPayBean bean = (WeChatPayBean) msg.obj;
            if (bean.success == 1 && bean.list != null) {
                PayReq req = new PayReq();
                req.appId = bean.list.appid;
                req.partnerId = bean.list.partnerid;
                req.prepayId = bean.list.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.list.noncestr;
                req.timeStamp = bean.list.timestamp;
                req.sign = bean.list.sign;
                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                btnPay.setEnabled(true);
                MentionUtil.showToast(PayDetailActivity.this, "下单失败，请稍后重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setBaseView() {
        return R.layout.pay_detail_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        rgPay = findViewById(R.id.rgPay);
        rgPay.check(R.id.rbWeChat);
        btnPay = findViewById(R.id.btnPay);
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
        btnPay.setEnabled(false);
        boolean aliPay = rgPay.getCheckedRadioButtonId() == R.id.rbAliPay;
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
        // The pay types of the other pay screens: 1 Alipay, 2 WeChat.
        params.put("pay_type", aliPay ? "1" : "2");
        if (aliPay) {
            CommonController.getInstance().post(XiaoMeiApi.PAY_LUCK_MONEY, params, this, aliPayHandler, BaseBean.class);
        } else {
            CommonController.getInstance().post(XiaoMeiApi.PAY_LUCK_MONEY, params, this, weChatHandler, WeChatPayBean.class);
        }
    }

    private void paid() {
        MentionUtil.showToast(this, "支付成功");
        EventBus.getDefault().post(new LuckyMoneySuccessEvent());
        finish();
    }

    @Subscribe
    public void onEventMainThread(AliyRespEvent event) {
        btnPay.setEnabled(true);
        if (TextUtils.equals(event.resultStatus, "9000")) {
            paid();
        } else if (TextUtils.equals(event.resultStatus, "8000")) {
            MentionUtil.showToast(this, "支付结果确认中");
        } else {
            MentionUtil.showToast(this, "支付失败");
        }
    }

    @Subscribe
    public void onEventMainThread(BaseResp event) {
        // 5: WeChat pay
        if (event.getType() == 5) {
            btnPay.setEnabled(true);
            if (event.errCode == 0) {
                paid();
            } else if (event.errCode == -2) {
                MentionUtil.showToast(this, "取消支付");
            } else {
                MentionUtil.showToast(this, "支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
