/* Small replacement of the old WeChat SDK package (com.tencent.mm.sdk): only what this app calls. A stand-in. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
