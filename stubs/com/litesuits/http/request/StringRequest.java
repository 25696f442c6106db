/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.param.HttpMethods;

public class StringRequest {
    private final String uri;
    private HttpMethods method = HttpMethods.Get;
    private MultipartBody httpBody;
    private HttpListener<String> httpListener;

    public StringRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public StringRequest setMethod(HttpMethods method) {
        this.method = method;
        return this;
    }

    public MultipartBody getHttpBody() {
        return httpBody;
    }

    /**
     * Accepts only a MultipartBody in this stub, unlike LiteHttp, whose requests take any
     * HttpBody.
     */
    public StringRequest setHttpBody(MultipartBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    public HttpListener<String> getHttpListener() {
        return httpListener;
    }

    public StringRequest setHttpListener(HttpListener<String> httpListener) {
        this.httpListener = httpListener;
        return this;
    }
}
