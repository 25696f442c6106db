/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

/** Delivers the (empty) answers of the searches on the main thread, after the call returns, as the SDK does. */
public final class SearchAnswer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchAnswer() {
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
