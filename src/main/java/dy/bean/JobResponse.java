package dy.bean;

import java.io.Serializable;

/**
 * Reply of the REST calls (dy.api, parsed by fastjson, which fills it through the setters): success / error or code / msg, and the payload,
 * which a call sends under "data" or under "list".
 */
public class JobResponse<T> implements Serializable {
    private int success;
    private String error;
    private T data;
    private int code;
    private String msg;
    private T list;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getList() {
        return list;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(T list) {
        this.list = list;
    }
}
