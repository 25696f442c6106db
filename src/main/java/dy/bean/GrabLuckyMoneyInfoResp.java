/*
 * Totals of red packets: the count and money arrive as strings under list and must be parsed
 * before arithmetic.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getRedPackInfo.
 */
public class GrabLuckyMoneyInfoResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String redpack_count;
        public String money_count;
    }
}
