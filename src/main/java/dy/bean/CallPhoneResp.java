package dy.bean;

import java.io.Serializable;

/**
 * Reply of callphone: status "1" gives the number to dial, otherwise a message.
 */
public class CallPhoneResp extends BaseBean {

    public Call list;

    public static class Call implements Serializable {

        public String status;
        public String mobile;
        public String message;
    }
}
