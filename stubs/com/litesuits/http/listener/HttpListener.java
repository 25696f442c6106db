/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.listener;

import com.litesuits.http.log.HttpLog;
import com.litesuits.http.response.Response;

public abstract class HttpListener<Data> {

    public HttpListener() {
    }

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(Exception e, Response<Data> response) {
        HttpLog.e("HttpListener", "request failed: " + e);
    }
}
