package dy.api;

/**
 * A failed request as the screens see it: the server's error code and message (parsed from its
 * error body when it sent one), or a local code such as "net_connect_error", plus the HTTP status
 * and the raw body.
 */
public class HttpError {

    private String code;
    private String message;
    private int responseCode;
    private String responseContent;

    public HttpError() {
    }

    /**
     * An error the screen found itself (a failed answer or a missing input), with its text.
     */
    public HttpError(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }
}
