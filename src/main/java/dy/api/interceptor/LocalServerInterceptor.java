package dy.api.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at a server on this machine: when the system property "app.server"
 * holds a base address (e.g. http://127.0.0.1:8080), every request goes there instead of the host the code
 * names, with its own path and query. Unset, requests go where the code sends them.
 */
public class LocalServerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("app.server");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
