/*
 * Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls.
 * The requests are handed on to OkHttp; a failed request gives a null result, as LiteHttp's perform did.
 */
package com.litesuits.http;

import android.os.Handler;
import dy.api.interceptor.LocalServerInterceptor;
import android.os.Looper;

import com.litesuits.http.log.HttpLog;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LiteHttp {
    private static final String TAG = "LiteHttp";

    private final HttpConfig config;
    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected LiteHttp(HttpConfig config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new LocalServerInterceptor())
                .build();
    }

    /**
     * Despite its name, this builds an OkHttp client with 20-second connect and read timeouts and
     * a LocalServerInterceptor, where LiteHttp's own method builds an Apache HttpClient.
     */
    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp(config);
    }

    public HttpConfig getConfig() {
        return config;
    }

    /** Runs the request on the calling thread; the body text, or null when the request failed. */
    public String perform(StringRequest request) {
        return execute(request).getResult();
    }

    /** Runs the request on a worker thread and tells its listener on the main thread. */
    public void executeAsync(final StringRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = execute(request);
                if (request.getHttpListener() != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getException() == null) {
                                request.getHttpListener().onSuccess(response.getResult(), response);
                            } else {
                                request.getHttpListener().onFailure(response.getException(), response);
                            }
                        }
                    });
                }
            }
        });
    }

    private Response<String> execute(StringRequest request) {
        Response<String> response = new Response<>(request);
        try {
            Request.Builder builder = new Request.Builder().url(request.getUri());
            if (config.getUserAgent() != null) {
                builder.header("User-Agent", config.getUserAgent());
            }
            MultipartBody body = request.getHttpBody();
            if (request.getMethod() == HttpMethods.Post) {
                RequestBody requestBody = body != null ? body.toRequestBody() : RequestBody.create(null, new byte[0]);
                builder.post(requestBody);
            } else {
                // A GET carries no body: its parameters are already in the URL.
                builder.get();
            }
            try (okhttp3.Response okResponse = client.newCall(builder.build()).execute()) {
                response.setHttpStatus(okResponse.code());
                if (!okResponse.isSuccessful()) {
                    throw new IOException("HTTP " + okResponse.code() + " " + request.getUri());
                }
                response.setResult(okResponse.body() != null ? okResponse.body().string() : null);
            }
        } catch (Exception e) {
            HttpLog.e(TAG, request.getUri() + " failed: " + e);
            response.setException(e);
        }
        return response;
    }
}
