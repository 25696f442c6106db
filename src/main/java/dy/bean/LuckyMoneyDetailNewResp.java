/*
 * Holds the FastRecruit/getHbDetail lucky-money detail under "list". Unlike LuckyMoneyDetailResp,
 * which extends JavaBaseBean and uses "data", this one also carries company_id.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getHbDetail.
 */
public class LuckyMoneyDetailNewResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String company_id;
        public String true_name;
        public String logo;
        public String com_title;
        public String pos_title;
        /**
         * amount is text; parse it before any arithmetic.
         */
        public String amount;
        public String job_title;
    }
}
