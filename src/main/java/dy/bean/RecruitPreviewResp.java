/*
 * Previews one job under the list object: merchants, two photo lists, pay, hours, welfare and text
 * fields.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of company/getJobInfo.
 */
public class RecruitPreviewResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * Kept as an int rather than a string, so it is 0 until set.
         */
        public int is_hcenough;
        public List<MerchantList> merchant_list;
        public List<AdimageListItem> photos_list;
        public String work_type;
        public String base_treatment_max;
        public String work_experience_min;
        public String res_time;
        public String work_time;
        public String welfareBenefit;
        public String description;
        public String require;
        /**
         * Sits beside merchant_list; nothing here keeps it equal to that list's size.
         */
        public int merchant_count;
        public String welfare_tags;
        public String city_id;
        /**
         * Separate from photos_list and typed differently: each entry holds only a logo string.
         */
        public List<BigPhotos> big_photos_list;

        /**
         * One entry of the "big_photos_list" list.
         */
        public static class BigPhotos implements Serializable {
            public String logo;
        }
    }
}
