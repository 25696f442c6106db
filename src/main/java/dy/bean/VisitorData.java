/*
 * A visitor entry as parsed from the reply: who visited, the ids of the visit, and the jobs shown
 * with it. Every value, numeric-looking ones included, is held as a String.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "list" list of VisitorResp.
 */
public class VisitorData implements Serializable {
    public String logo;
    public String name;
    public String company_title;
    public List<JobList> job_list;
    public String is_show_time;
    public String link_id;
    public String to_user_id;
    public String id;

    /**
     * One entry of the "job_list" list.
     */
    public static class JobList implements Serializable {
        public String titleAlias;
        public String workType;
        public String dist;
        public String industryTitle;
        public String cityName;
        /**
         * Both ends of this range are Strings, so comparing or formatting them needs parsing
         * first.
         */
        public String baseTreatmentMin;
        public String baseTreatmentMax;
        public String jobId;
        public String merchant_id;
        public String mfullName;
    }
}
