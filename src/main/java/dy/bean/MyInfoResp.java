/*
 * Holds the FastRecruit/getCompanyInfoV2 reply under "list". It has the company's links, profile
 * text and tags, plus two summaries, jobs and stores, each with a total and a list of entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of FastRecruit/getCompanyInfoV2.
 */
public class MyInfoResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * links holds LinksBean entries with logo, title, url and link_id.
         */
        public ArrayList<LinksBean> links;
        public String logo;
        public String true_name;
        public String merchant_title;
        public String description;
        public JobInfo job_info;
        public MerchantInfo merchant_info;
        public List<MerchantTag> merchant_tag;

        /**
         * The "job_info" object.
         */
        public static class JobInfo implements Serializable {
            /**
             * total comes as a string beside its list.
             */
            public String total;
            public List<MyInfoJob> list;
        }

        /**
         * The "merchant_info" object.
         */
        public static class MerchantInfo implements Serializable {
            /**
             * total comes as a string beside its list of stores.
             */
            public String total;
            public List<MyInfoMerchant> list;
        }
    }
}
