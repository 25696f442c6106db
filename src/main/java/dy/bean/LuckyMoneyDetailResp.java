/*
 * Holds the jp/v1/wallet/getHbDetail reply. As with any JavaBaseBean reply, code 1 marks success,
 * and the detail sits under "data".
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of jp/v1/wallet/getHbDetail.
 */
public class LuckyMoneyDetailResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public String true_name;
        public String com_title;
        public String pos_title;
        public String logo;
        public String job_title;
        /**
         * amount is text; parse it before any arithmetic.
         */
        public String amount;
    }
}
