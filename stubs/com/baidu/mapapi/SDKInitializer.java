/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no location, map or search service here. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
