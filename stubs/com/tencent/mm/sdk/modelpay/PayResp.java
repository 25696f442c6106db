/* Small replacement of the old WeChat SDK package (com.tencent.mm.sdk): only what this app calls. A stand-in. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a PayReq. */
public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
