package dy.api;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import dy.api.interceptor.LocalServerInterceptor;

import dy.api.interceptor.RequestHeaderInterceptor;
import dy.api.interceptor.ResponseInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service clients of the app: one OkHttp client with the ApiConfig timeouts and
 * the header and session (401) interceptors, fastjson for bodies (filling private fields too, as the
 * reply classes such as JobResponse keep theirs private with getters only), and RxJava 2 Observables that
 * run their call on the io scheduler (the callers only choose where to observe).
 */
public class ApiFactory {

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(ApiConfig.CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(ApiConfig.READ_TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(ApiConfig.WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RequestHeaderInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .addInterceptor(new LocalServerInterceptor())
                    .build();
        }
        return client;
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        FastJsonConfig json = new FastJsonConfig();
        json.setFeatures(Feature.SupportNonPublicField);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(Retrofit2ConverterFactory.create(json))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        return retrofit.create(service);
    }
}
