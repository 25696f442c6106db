package com.hyphenate;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMCallBack: only what this app calls.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
