package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server reply.
 */
public class RedRulesResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<Rul> ruls;
        public String tips;

        /**
         * One entry of the "ruls" list.
         */
        public static class Rul implements Serializable {
            public String people;
            public String subtitle;
            public String price;
            public String description;
        }
    }
}
