/*
 * Small replacement of the Alipay SDK (com.alipay.sdk.app): only what this app calls (through its own
 * dy.pay.aliypay.AliyPay). A stand-in: there is no Alipay here, so every payment answers "4000" (payment
 * failed) and nothing is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; the answer holds "resultStatus", "result" and "memo". Blocks: call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
