/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.response;

import com.litesuits.http.request.StringRequest;

public class Response<T> {
    private final StringRequest request;
    private T result;
    private int httpStatus;
    private Exception exception;

    public Response(StringRequest request) {
        this.request = request;
    }

    public StringRequest getRequest() {
        return request;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
