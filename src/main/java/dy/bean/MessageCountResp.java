package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getUnreadMsgCountDY.
 */
public class MessageCountResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String message_count;
        public String job_count;
        public String visitor_count;
        public String redpack_count;
    }
}
