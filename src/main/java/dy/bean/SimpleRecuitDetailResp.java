/*
 * Gives a short job summary under list: counters, status, timestamps as strings and an Icons group
 * of feature flags. It shares its endpoint with RecruitPreviewResp but reads different fields.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of company/getJobInfo.
 */
public class SimpleRecuitDetailResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String title;
        public String aword;
        public String interviewCount;
        public String applyResumeCount;
        public Icons icons;
        /**
         * Update, current and validity times come as strings; comparing them needs parsing by the
         * caller.
         */
        public String update_time;
        public String now_time;
        public String validity_time;
        public String merchantIndex;
        public String job_id;
        public String status;

        /**
         * The "icons" object.
         */
        public static class Icons implements Serializable {
            public String is_bonus;
            public String res_time;
            public String meals;
            public String is_accommodation;
            public String work_experience_type;
            public String insurance;
        }
    }
}
