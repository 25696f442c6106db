/*
 * Describes one red packet under list: a logo, name and amount, the job it came with, and the
 * users who took it.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of FastRecruit/getHbDetailV2.
 */
public class GrabLuckyMoneyDetailResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public JobInfo job_info;
        public String logo;
        public String true_name;
        public String amount;
        /**
         * Takers are FriendInfo rows; the FriendInfo class comment names red-packet takers among
         * its uses.
         */
        public List<FriendInfo> userlist;

        /**
         * The "job_info" object.
         */
        public static class JobInfo implements Serializable {
            public String talk_id;
            public String company_true_name;
            public String job_logo;
            public String job_title;
            /**
             * base_treatment and work_experience are strings here, not numbers.
             */
            public String base_treatment;
            public String city_name;
            public String work_experience;
            public String sub_title;
            public String job_id;
        }
    }
}
