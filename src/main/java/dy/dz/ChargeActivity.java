package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenroro.xiaomei.cp.R;

import dy.activity.audio.WeChatPayBean;
import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.event.AliyRespEvent;
import dy.job.BaseActivity;
import dy.pay.aliypay.AliyPay;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Topping up the wallet (the old wallet's "充值", MyWalletActivity): an amount in yuan, ordered
 * (pay_recharge) for the account the wallet shows (company or user, after "is_dz") and paid with
 * WeChat or Alipay. Once paid the screen closes and the wallet reloads its balance.
 */
public class ChargeActivity extends BaseActivity {

    private TextView tvTop, tvConfirm;
    private ImageView ivBack;
    private EditText etMoney;
    private RadioGroup rgPay;
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Alipay: the order string comes in msg.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                new AliyPay().pay(ChargeActivity.this, bean.msg);
            } else {
                tvConfirm.setEnabled(true);
                MentionUtil.showToast(ChargeActivity.this, bean.error);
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
                tvConfirm.setEnabled(true);
                MentionUtil.showToast(ChargeActivity.this, "下单失败，请稍后重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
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
        rgPay = (RadioGroup) findViewById(R.id.rgPay);
        rgPay.check(R.id.rbWeChat);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    MentionUtil.showToast(ChargeActivity.this, "请输入充值金额");
                    return;
                }
                tvConfirm.setEnabled(false);
                boolean aliPay = rgPay.getCheckedRadioButtonId() == R.id.rbAliPay;
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                // The same account as the wallet's own requests.
                if (SharedPreferenceUtil.getInfoBoolean(ChargeActivity.this, "is_dz", false)) {
                    params.put("account_id", SharedPreferenceUtil.getInfoString(ChargeActivity.this, "companyid"));
                    params.put("account_type", "company");
                } else {
                    params.put("account_id", SharedPreferenceUtil.getInfoString(ChargeActivity.this, "userId"));
                    params.put("account_type", "user");
                }
                params.put("amount", money);
                // The pay types of the other pay screens: 1 Alipay, 2 WeChat.
                params.put("pay_type", aliPay ? "1" : "2");
                if (aliPay) {
                    CommonController.getInstance().post(XiaoMeiApi.PAY_RECHARGE, params, ChargeActivity.this,
                            aliPayHandler, BaseBean.class);
                } else {
                    CommonController.getInstance().post(XiaoMeiApi.PAY_RECHARGE, params, ChargeActivity.this,
                            weChatHandler, WeChatPayBean.class);
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(AliyRespEvent event) {
        tvConfirm.setEnabled(true);
        if (TextUtils.equals(event.resultStatus, "9000")) {
            MentionUtil.showToast(this, "充值成功");
            finish();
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
            tvConfirm.setEnabled(true);
            if (event.errCode == 0) {
                MentionUtil.showToast(this, "充值成功");
                finish();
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
}
