package dy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenroro.xiaomei.cp.R;

import dy.activity.audio.WeChatPayBean;
import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.event.AliyRespEvent;
import dy.pay.aliypay.AliyPay;
import dy.util.MentionUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The pay step of the screens that order and pay at once (red packets, wallet top-up, packages):
 * the screen's pay button and WeChat/Alipay choice (setViews), the order made on the server for
 * the chosen one (order) and handed to it, and its answer, which comes over the EventBus between
 * register() and unregister(). The button is off while an order is under way. Once paid the
 * screen's paid text shows and onPaid runs.
 */
public class OrderPay {

    private final Activity activity;
    private final String paidText;
    private final Runnable onPaid;
    private final IWXAPI msgApi;
    private View payButton;
    private RadioGroup rgPay;

    /**
     * Alipay: the order string comes in msg.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                new AliyPay().pay(activity, bean.msg);
            } else {
                payButton.setEnabled(true);
                MentionUtil.showToast(activity, bean.error);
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
                payButton.setEnabled(true);
                MentionUtil.showToast(activity, "下单失败，请稍后重试");
            }
        }
    };

    public OrderPay(Activity activity, String paidText, Runnable onPaid) {
        this.activity = activity;
        this.paidText = paidText;
        this.onPaid = onPaid;
        msgApi = WXAPIFactory.createWXAPI(activity, null);
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The screen's pay button and its choice of pay app, WeChat at first.
     */
    public void setViews(View payButton, RadioGroup rgPay) {
        this.payButton = payButton;
        this.rgPay = rgPay;
        rgPay.check(R.id.rbWeChat);
    }

    /**
     * Orders at url with the screen's params and the chosen pay type.
     */
    public void order(String url, LinkedHashMap<String, String> params) {
        payButton.setEnabled(false);
        boolean aliPay = rgPay.getCheckedRadioButtonId() == R.id.rbAliPay;
        // The pay types of the other pay screens: 1 Alipay, 2 WeChat.
        params.put("pay_type", aliPay ? "1" : "2");
        if (aliPay) {
            CommonController.getInstance().post(url, params, activity, aliPayHandler, BaseBean.class);
        } else {
            CommonController.getInstance().post(url, params, activity, weChatHandler, WeChatPayBean.class);
        }
    }

    private void paid() {
        MentionUtil.showToast(activity, paidText);
        onPaid.run();
    }

    @Subscribe
    public void onEventMainThread(AliyRespEvent event) {
        payButton.setEnabled(true);
        if (TextUtils.equals(event.resultStatus, "9000")) {
            paid();
        } else if (TextUtils.equals(event.resultStatus, "8000")) {
            MentionUtil.showToast(activity, "支付结果确认中");
        } else {
            MentionUtil.showToast(activity, "支付失败");
        }
    }

    @Subscribe
    public void onEventMainThread(BaseResp event) {
        // 5: WeChat pay
        if (event.getType() == 5) {
            payButton.setEnabled(true);
            if (event.errCode == 0) {
                paid();
            } else if (event.errCode == -2) {
                MentionUtil.showToast(activity, "取消支付");
            } else {
                MentionUtil.showToast(activity, "支付失败");
            }
        }
    }
}
