package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Converts dp to pixels for a context's screen; the app's dy.util.ScreenUtil does the work.
 */
public class ScreenUtil {
    private final dy.util.ScreenUtil screen;

    private ScreenUtil(Context context) {
        screen = dy.util.ScreenUtil.instance(context);
    }

    public static ScreenUtil instance(Context context) {
        return new ScreenUtil(context);
    }

    public int dip2px(float dp) {
        return screen.dip2px(dp);
    }
}
