/*
 * Holds the User/GetNearMerchants reply: merchants, each with coordinates and a short job list.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/GetNearMerchants.
 */
public class NearbyMerchantResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String industry_title;
        /**
         * lat and lng come as text and must be parsed before they can place the merchant on a map.
         */
        public String lat;
        public String lng;
        public String company_title;
        public String merchant_title;
        public List<NearbyMerchantJoblist> joblist;
        public String merchant_id;
    }
}
