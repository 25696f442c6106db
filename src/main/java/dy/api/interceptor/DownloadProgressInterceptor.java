/*
 * Passes each call through and returns a rebuilt copy of the response; only when the request's
 * download-id header is missing or blank is the original body set explicitly on that copy.
 */
package dy.api.interceptor;

import com.peldavik.base.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {
    private static final String TAG = "DownloadProgressInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        if (!StringUtil.isNotBlank(response.request().header("download-id"))) {
            builder.body(response.body());
        }
        return builder.build();
    }
}
