/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls (a logger over android.util.Log). */
package com.litesuits.http.log;

import android.util.Log;

public final class HttpLog {
    private static final String DEFAULT_TAG = "HttpLog";

    private HttpLog() {
    }

    public static void d(String tag, String msg) {
        if (msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (msg != null) {
            Log.e(tag, msg);
        }
    }
}
