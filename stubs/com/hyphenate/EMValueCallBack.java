package com.hyphenate;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMValueCallBack: only what this app calls.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
