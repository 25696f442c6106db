/*
 * Returns the saved store's id, read as list.merchant_id, a string.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of saveMerchant.
 */
public class CreatMerchantNewResp extends BaseBean {

    public Merchant list;

    public static class Merchant implements Serializable {

        public String merchant_id;
    }
}
