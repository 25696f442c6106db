package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/getUserWalletV2.
 */
public class UserWalletResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String balance;
        public String invitation;
        public List<Button> button;
        public int total;

        /**
         * One entry of the "button" list.
         */
        public static class Button implements Serializable {
            public String type;
            public String is_identification;
        }
    }
}
