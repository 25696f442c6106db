/*
 * Describes one merchant. It is used in MerchantListResp's list and is also carried by
 * MerchantInfoEvent to the map pop-up. It nests type names, a short job list and photo addresses.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "info" object of MerchantInfoEvent.
 */
public class MerchantListDetailItem implements Serializable {
    public String company_id;
    public String true_name;
    public String logo;
    public String position_title;
    public String company_title;
    public String merchant_count;
    public String description;
    /**
     * Each merchant_type entry carries only type_name.
     */
    public List<MerchantType> merchant_type;
    public List<Joblist> joblist;
    public String merchant_id;
    public String merchant_title;
    public String xj;
    public List<Photoslist> photoslist;
    /**
     * dist holds the distance number, dist_unit its unit.
     */
    public String dist;
    public String dist_unit;
    public String title;
    /**
     * Both authentication flags come as strings.
     */
    public String is_authentication;
    public String is_card_authentication;

    /**
     * One entry of the "merchant_type" list.
     */
    public static class MerchantType implements Serializable {
        public String type_name;
    }

    /**
     * One entry of the "joblist" list.
     */
    public static class Joblist implements Serializable {
        /**
         * is_jp is a string flag here, as in JobListItem.
         */
        public String is_jp;
        public String job_title;
        /**
         * The pay range comes as min and max strings next to base_treatment.
         */
        public String base_treatment_min;
        public String base_treatment_max;
        public String job_id;
        public String position_id;
        public String head_count;
        public String sub_title;
        public String base_treatment;
    }

    /**
     * One entry of the "photoslist" list.
     */
    public static class Photoslist implements Serializable {
        /**
         * url is the photo's address.
         */
        public String url;
    }
}
