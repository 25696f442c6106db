/*
 * Holds the jp/v1/wallet/getRedpackeDetail reply. Under "data" come one page of recipients with
 * paging, the company that sent the lucky money, and its totals.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of jp/v1/wallet/getRedpackeDetail.
 */
public class LuckyMoneySentListResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        /**
         * Paging here sits under the "page" key, not "pageInfo".
         */
        public PageInfo page;
        /**
         * The recipient entries are LuckyMoneySentDetailInfo items.
         */
        public ArrayList<LuckyMoneySentDetailInfo> list;
        public Company company;
        public Hb hb;

        /**
         * The "company" object.
         */
        public static class Company implements Serializable {
            public String logo;
            public String true_name;
            public String title;
        }

        /**
         * The "hb" object.
         */
        public static class Hb implements Serializable {
            /**
             * total_count is a string; parse it before counting with it.
             */
            public String total_count;
        }
    }
}
