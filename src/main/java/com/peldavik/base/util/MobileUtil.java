package com.peldavik.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Facts about the phone: screen size, dp to pixels, the app and system versions, the IMEI.
 */
public class MobileUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getSystemVeriosn() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's IMEI, remembered in SpConfig once read; "" when the system does not give it
     * (no phone, or the permission is missing, as on Android 10 and later for every app).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = SpConfig.getInstance().getIMEI();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        SpConfig.getInstance().setIMEI(imei);
        return imei;
    }
}
