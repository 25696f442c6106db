/*
 * Holds the User/getMyWallet reply, a JavaBaseBean. Under "data" come one page of bills, the
 * balance, the ticket balance and whether a bank card is bound.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of User/getMyWallet.
 */
public class MyWalletResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public ArrayList<MyBill> list;
        /**
         * Both amounts come as text.
         */
        public String amount;
        public String ticket_amount;
        public String is_binding_bank;
        public PageInfo page;
    }
}
