/*
 * Holds a merchant's detail, the "list" object of MerchantInfoResp. It has photos, a comment count
 * with the newest comment, a store count and the merchant's jobs as JobListItem entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "list" object of MerchantInfoResp.
 */
public class MerchantInfoDetailItem implements Serializable {
    public List<Photo> photo;
    public String title;
    /**
     * Both counts come as strings.
     */
    public String job_comment_count;
    public NewJobComment new_job_comment;
    public String brandLogo;
    public String merchant_count;
    /**
     * JobList keeps its capitalised key.
     */
    public List<JobListItem> JobList;
    public String company_id;

    /**
     * The "new_job_comment" object.
     */
    public static class NewJobComment implements Serializable {
        /**
         * add_time comes as text.
         */
        public String add_time;
        public String true_name;
        public String logo;
        public String content;
    }

    /**
     * One entry of the "photo" list.
     */
    public static class Photo implements Serializable {
        public String url;
    }
}
