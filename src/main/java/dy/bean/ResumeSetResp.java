/*
 * Reports counts and switches for resumes, services, invites, jobs and top placement. Every value
 * is a string under the list object.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getMyRedpacke.
 */
public class ResumeSetResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * Counts arrive as strings; callers must parse them to get numbers.
         */
        public String resume_count;
        public String service_count;
        public String invite_count;
        public String has_service;
        public String has_job;
        public String has_stick;
        public String des;
        public String is_buy_resume;
        /**
         * The open_ flags are separate from the has_ flags, each its own string.
         */
        public String open_service;
        public String open_job;
        public String open_top;
        public String open_resume;
        public String open_manual;
        public String open_invite;
    }
}
