package dy.bean;

import java.io.Serializable;

/**
 * The stores a new job is linked to by default.
 */
public class DefaultMerchantResp extends JavaBaseBean {

    public Merchants data;

    public static class Merchants implements Serializable {

        public String count;
        public String merchant_id;
    }
}
