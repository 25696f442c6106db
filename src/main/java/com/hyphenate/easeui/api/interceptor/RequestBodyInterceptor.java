/*
 * Replaces the body of every response with a placeholder after closing the real one, so callers
 * get the status and headers but none of the server's content.
 */
package com.hyphenate.easeui.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 替换响应体
 */
public class RequestBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        // The real body is closed before being replaced, which frees its connection. Its content
        // is never read.
        originalResponse.body().close();
        Response.Builder builder = originalResponse.newBuilder();

        // The replacement body always reports multipart/form-data and a length of 4000, whatever
        // the server sent, and gives a null source.
        builder.body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("multipart/form-data");
            }

            @Override
            public long contentLength() {
                return 4000;
            }

            @Override
            public BufferedSource source() {
                return null;
            }
        });
        return builder.build();
    }
}
