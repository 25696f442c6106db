package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server reply.
 */
public class UserIndexResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public UserIndexInfo company;
        public List<Item> list;

        /**
         * One entry of the "list" list.
         */
        public static class Item implements Serializable {
            public String version_url;
            public String url;
        }
    }
}
