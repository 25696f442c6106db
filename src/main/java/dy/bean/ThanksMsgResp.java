package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/thanksMsg.
 */
public class ThanksMsgResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String message;
    }
}
