/* Small replacement of the old WeChat SDK package (com.tencent.mm.sdk): only what this app calls. A stand-in. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /** The kind of request answered; 5 is a pay request. */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_UNSUPPORT = -5;
    }
}
