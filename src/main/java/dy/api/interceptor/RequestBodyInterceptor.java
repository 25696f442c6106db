/*
 * Replaces the body of every response: the received body is closed first, then an anonymous
 * ResponseBody reporting type multipart/form-data, length 4000 and a null source is attached to
 * the rebuilt response.
 */
package dy.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class RequestBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());
        // Closing releases the connection's resources, since the original body is not read again
        // after this point.
        response.body().close();
        okhttp3.Response.Builder build = response.newBuilder();
        build.body(new ResponseBody() {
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
        return build.build();
    }
}
