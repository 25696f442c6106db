package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Converts dp to pixels for a context's screen.
 */
public class ScreenUtil {
    private final float density;

    private ScreenUtil(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ScreenUtil instance(Context context) {
        return new ScreenUtil(context);
    }

    public int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
