/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http;

import android.content.Context;

public class HttpConfig {
    protected Context context;
    protected String userAgent;

    public HttpConfig(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
