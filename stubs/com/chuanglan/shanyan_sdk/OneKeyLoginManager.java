/*
 * Small replacement of the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only what this app calls.
 * A stand-in: there is no carrier to ask here, so init, pre-fetching the number and opening the login page
 * all report failure (a code other than 1000, with a JSON result carrying "innerDesc") to their listeners,
 * on the main thread, and the app takes its fallback login path. The one-key login listener is never
 * called, since the login page never opens.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** A failure code (success would be 1000, a cancel 1011). */
    private static final int CODE_FAILED = 1023;
    private static final String RESULT_FAILED =
            "{\"innerCode\":" + CODE_FAILED + ",\"innerDesc\":\"one-key login is not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_FAILED, RESULT_FAILED);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_FAILED, RESULT_FAILED);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void setCheckBoxValue(boolean checked) {
    }

    public void openLoginAuth(boolean finishAuthPage, final OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        if (openLoginAuthListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                openLoginAuthListener.getOpenLoginAuthStatus(CODE_FAILED, RESULT_FAILED);
            }
        });
    }

    public void setLoadingVisibility(boolean visible) {
    }
}
