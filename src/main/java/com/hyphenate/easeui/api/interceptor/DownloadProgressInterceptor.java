/*
 * Passes each request on unchanged and returns a rebuilt copy of the network response, with a
 * branch that depends on the request's download-id header.
 */
package com.hyphenate.easeui.api.interceptor;

import com.peldavik.base.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {

    private static final String TAG = "DownloadProgressInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        Response.Builder builder = originalResponse.newBuilder();

        // Without a non-blank download-id header, the original body is set on the builder
        // explicitly. With the header, the builder keeps the body that newBuilder copied from the
        // response.
        if (!StringUtil.isNotBlank(originalResponse.request().header("download-id"))) {
            builder.body(originalResponse.body());
        }
        return builder.build();
    }

}
