/*
 * Holds a red-packet search result under list: the is_find flag, the packet's texts and the job it
 * belongs to.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/findRedPackV1.
 */
public class GetGrabLuckyMoneyResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * Kept as a string, so callers compare it as text rather than as a boolean.
         */
        public String is_find;
        public RedpackInfo redpack_info;
        /**
         * job_info and redpack_info may each be null, so read is_find and null-check both before
         * use.
         */
        public JobInfo job_info;

        /**
         * The "redpack_info" object.
         */
        public static class RedpackInfo implements Serializable {
            public String hb_id;
            public String title;
            public String subtitle;
            public String tips;
        }

        /**
         * The "job_info" object.
         */
        public static class JobInfo implements Serializable {
            public String job_id;
            public String talk_id;
            public String true_name;
        }
    }
}
