package dy.pay.aliypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dy.event.AliyRespEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the Alipay payment (the Alipay SDK is not part of this build): no payment can be
 * made, so every order ends as the SDK reports a failed one, result status "4000", posted as an
 * AliyRespEvent on the main thread after pay returns, where the paying screens handle it.
 */
public class AliyPay {

    /** Alipay's result status of a failed order payment */
    private static final String RESULT_FAILED = "4000";

    /**
     * orderInfo is the signed order string from the server.
     */
    public void pay(Activity activity, String orderInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AliyRespEvent event = new AliyRespEvent();
                event.resultStatus = RESULT_FAILED;
                EventBus.getDefault().post(event);
            }
        });
    }
}
