/* Small replacement of the old WeChat SDK package (com.tencent.mm.sdk): only what this app calls. A stand-in. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
