/* Small replacement of the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only what this app calls. A stand-in. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
