/*
 * Returns a published job's fields for editing, nested under data. Most field names match
 * RecuitDetail. This class adds industry, position, alias, work type and description, and lacks
 * work_time_aword.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of jp/app/v1/job/queryPublishJob.
 */
public class QueryPublishJobResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        /**
         * Work-time slot 1; slots 2 and 3 follow below with the same start and end pairing.
         */
        public String work_time_1_start;
        public String work_time_1_end;
        public String title;
        public String industry_id;
        public String position_id;
        public String head_count;
        public String base_treatment;
        public String gender;
        public String age;
        public String work_experience;
        /**
         * Merchant ids come packed in one string, not a list.
         */
        public String merchant_ids;
        public String res_time;
        public String work_time;
        public String work_time_2_start;
        public String work_time_2_end;
        public String work_time_3_start;
        public String work_time_3_end;
        public String height;
        public String weight;
        public String face;
        public String house_hold;
        public String certificate;
        public String language;
        public String title_alias;
        public String work_type;
        public String description;
        public String welfare_tags;
        public String job_advs;
    }
}
