package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getRedPack.
 */
public class GetLuckyMoneyResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String is_receive;
    }
}
