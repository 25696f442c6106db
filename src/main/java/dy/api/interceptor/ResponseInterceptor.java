/*
 * Checks each reply for an expired session. A 401 for a request ID already marked invalid is
 * retried at once. Otherwise the JSON error body is parsed, and the code api.timeout_session
 * invalidates pending IDs before retrying. Any status other than 401 drops the ID from the pending
 * list.
 */
package dy.api.interceptor;

import com.alibaba.fastjson.JSON;
import com.peldavik.base.util.StringUtil;

import dy.api.HttpError;
import dy.api.RequestManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestId = request.headers().get("request-id");
        Response response = chain.proceed(request);
        Response response1 = response.newBuilder().build();
        if (response1.code() == 401){
            if (RequestManager.getInstance().getInvalidRequestIdList().contains(requestId)){
                response = requestAgain(chain, request, response);
            }else {
                // peekBody() reads a copy, so the body shared with response stays readable
                // afterwards.
                HttpError httpError = JSON.parseObject(response1.peekBody(Long.MAX_VALUE).string(), HttpError.class);
                if ("api.timeout_session".equals(httpError.getCode())){
                    refreshSession(requestId);
                    response = requestAgain(chain,request,response) ;
                }else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("error_code", httpError.getCode());
                }
            }
        }else {
            // Any status but 401 ends tracking for this ID; List.remove leaves the list unchanged
            // for an ID that was never added.
            RequestManager.getInstance().removeRequestId(requestId);
        }
        return response;
    }

    private Response requestAgain(Chain chain, Request request, Response response) throws IOException {
        StringUtil.getUUID();
        return null;
    }

    /**
     * Order matters here: the current ID is removed first so it stays out of the invalid list. All
     * other pending IDs then move there, so their own 401 replies are retried without the timeout
     * check.
     */
    private void refreshSession(String requestId) throws IOException {
        RequestManager.getInstance().removeRequestId(requestId);
        RequestManager.getInstance().setRequestInvalid() ;
    }
}
