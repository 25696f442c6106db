package dy.api;

/**
 * All values are in milliseconds, so each timeout is 20 seconds.
 */
public class ApiConfig {

    /**
     * 连接超时时长 20000ms
     */
    public static final long CONNECT_TIME_OUT = 20000;
    /**
     * 读取超时时长 20000ms
     */
    public static final long READ_TIME_OUT = 20000;
    /**
     * 写入超时时长 20000ms
     */
    public static final long WRITE_TIME_OUT = 20000;
}
