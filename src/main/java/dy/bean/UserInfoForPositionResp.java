package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of FastRecruit/getJobMsgByUser.
 */
public class UserInfoForPositionResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String talk_count;
        public String guest_count;
        public List<Talk> talk_list;
        public List<Visitor> visitor_list;

        /**
         * One entry of the "talk_list" list.
         */
        public static class Talk implements Serializable {
            public String logo;
        }

        /**
         * One entry of the "visitor_list" list.
         */
        public static class Visitor implements Serializable {
            public String logo;
        }
    }
}
