/*
 * Holds the FastRecruit/getUnreadMsgCountDY unread counts under "list".
 */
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
        /**
         * The counts are ints, so a reply missing a key reads as 0 for it.
         */
        public int message_count;
        public int job_count;
        public int visitor_count;
        public int redpack_count;
    }
}
