package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the REST calls whose payload is a list, under "data" or "list". Unlike JobResponse,
 * success comes as a string here.
 */
public class JobListResponse<T> implements Serializable {
    private String success;
    private String error;
    private int code;
    private String msg;
    private List<T> data;
    private List<T> list;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
