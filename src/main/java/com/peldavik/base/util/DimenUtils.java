package com.peldavik.base.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, for the given context or for the device's own display.
 */
public class DimenUtils {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
