/*
 * Turns any throwable from an RxJava stream into an HttpError and passes it to the wrapped
 * consumer, so callers handle one error type. Errors fall into three cases: Retrofit HTTP errors,
 * connection or host-lookup failures, and everything else. For HTTP errors, a non-blank error body
 * is parsed as JSON into the HttpError.
 */
package dy.api;

import com.alibaba.fastjson.JSON;
import com.peldavik.base.util.StringUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 通用的网络异常处理
 */
public class NetErrorAction implements Consumer<Throwable> {

    private final Consumer<HttpError> consumer;

    public NetErrorAction(Consumer<HttpError> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With no consumer the error is dropped.
        if (consumer == null) return;
        if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException retrofitExcpetion = (retrofit2.HttpException) throwable;
            HttpError httpError = new HttpError();
            // These defaults stay if the error body is blank.
            httpError.setResponseCode(retrofitExcpetion.code());
            httpError.setResponseContent(retrofitExcpetion.response().message());
            try{
                String response = retrofitExcpetion.response().errorBody().string();
                if (StringUtil.isNotBlank(response)){
                    // A non-blank body replaces the default object with the parsed JSON. The
                    // status code is then set again, and responseContent holds the raw body
                    // instead of the status message.
                    httpError = JSON.parseObject(response, HttpError.class);
                    httpError.setResponseCode(retrofitExcpetion.code());
                    httpError.setResponseContent(response);
                }
            }catch (Exception e){
                // Reached when reading or parsing the body throws: the message becomes the HTTP
                // status message and the code becomes io_exception.
                httpError.setMessage(retrofitExcpetion.response().message());
                httpError.setCode("io_exception");
            }
            consumer.accept(httpError);

        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            HttpError httpError = new HttpError();
            // Refused connections and failed host lookups both get the fixed net_connect_error
            // code and a check-network message.
            httpError.setMessage("请检查网络");
            httpError.setCode("net_connect_error");
            consumer.accept(httpError);
        } else {
            HttpError httpError = new HttpError();
            // Any other throwable uses its message as both message and code, and both are null
            // when the throwable has no message.
            httpError.setMessage(throwable.getMessage());
            httpError.setCode(throwable.getMessage());
            consumer.accept(httpError);
        }


    }
}
