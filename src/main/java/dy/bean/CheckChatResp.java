package dy.bean;

import java.io.Serializable;

/**
 * Reply of the chat check: success 1 may chat (with a greeting), 2 may not.
 */
public class CheckChatResp extends BaseBean {

    public Hello list;

    public static class Hello implements Serializable {

        public String hello_msg;
    }
}
