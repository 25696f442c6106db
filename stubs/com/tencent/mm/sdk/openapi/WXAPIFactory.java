/*
 * Small replacement of the old WeChat SDK package (com.tencent.mm.sdk): only what this app calls.
 * A stand-in: there is no WeChat to pay with here, so a pay request is answered "unpaid": a PayResp with
 * ERR_UNSUPPORT is posted on the EventBus, on the main thread, where the app's pay screens wait for
 * WeChat's answer. Other requests are refused.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    private static final class StandInApi implements IWXAPI {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                final PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(resp);
                    }
                });
            }
            return false;
        }
    }
}
