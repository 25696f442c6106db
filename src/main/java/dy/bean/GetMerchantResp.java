/*
 * Returns a store's saved details under list, including its coordinates and two photo lists.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of FastRecruit/getMerchant.
 */
public class GetMerchantResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String company_title;
        public String address;
        public String merchant_type;
        public String title;
        /**
         * m_lat and m_lng are strings and need parsing before use as numbers.
         */
        public String m_lat;
        public String m_lng;
        public String industry_id;
        public String mgIds;
        /**
         * Both photo lists are ArrayLists of UpdatePhoto and stay null when nothing assigns them.
         */
        public ArrayList<UpdatePhoto> headPhotos;
        public ArrayList<UpdatePhoto> hjPhotos;
    }
}
