/*
 * Holds the user's bank card reply. Its list key carries one Card, not an array.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The user's bank card.
 */
public class BankCardResp extends BaseBean {

    public Card list;

    public static class Card implements Serializable {

        public String bank_card;
        public String bank_name;
        public String bank_user_name;
    }
}
