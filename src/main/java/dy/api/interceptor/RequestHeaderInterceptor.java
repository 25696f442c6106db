/*
 * Decorates each outgoing request by adding multipart/form-data as Content-Type and a User-Agent
 * taken from UAUtil. It records a new UUID in RequestManager's pending list and then proceeds with
 * the rebuilt request. A private helper builds another agent string from app version, OS version,
 * device model and network type.
 */
package dy.api.interceptor;

import android.os.Build;

import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.NetworkUtils;
import com.peldavik.base.util.StringUtil;
import com.peldavik.base.util.UAUtil;
import com.peldavik.base.util.Util;

import dy.api.RequestManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent = UAUtil.getHTTPUserAgent() ;
        chain.request().headers();
        chain.request().body();
        Request.Builder newReqBuilder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so any Content-Type or User-Agent already on the
        // original request stays alongside these values.
        newReqBuilder.addHeader("Content-Type", "multipart/form-data")
                .addHeader("User-Agent", userAgent);
        String id = StringUtil.getUUID() ;
        MobileUtil.getImei(Util.getContext());
        // The ID is registered before proceeding, so it counts as pending while the call is in
        // flight and setRequestInvalid can move it.
        RequestManager.getInstance().addRequestId(id);
        return chain.proceed(newReqBuilder.build());
    }

    private String getUserAgent(){
        StringBuilder sb = new StringBuilder();
        sb.append("zhen22/" + MobileUtil.getVersionName(Util.getContext()));
        sb.append(" Android/" + MobileUtil.getSystemVeriosn());
        sb.append(" (" + Build.MODEL + ")");

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Any network type other than the four checked maps to NET/mobile, and U/0 always ends the
        // string.
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            sb.append(" NET/WIFI");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            sb.append(" NET/2G");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            sb.append(" NET/3G");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            sb.append(" NET/4G");
        } else {
            sb.append(" NET/mobile");
        }
        sb.append(" U/0");
        return sb.toString();
    }
}
