package com.hyphenate.util;

import android.util.Log;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMLog: only what this app calls.
 */
public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
