/*
 * Bundles the company's account data in one reply: banner texts, profile-completion text, the job
 * list, two ad lists and counters. The nested classes mirror the nesting under data.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the company's account data.
 */
public class RecruitBaseResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public Company company;
        public Consumatetitle consumatetitle;
        public ArrayList<RecruitJobInfo> jobs;
        public AdList adList;
        /**
         * Counters as described by RecruitStatisticsInfo, all strings.
         */
        public RecruitStatisticsInfo statistics;

        /**
         * The "company" object.
         */
        public static class Company implements Serializable {
            public String subtitle;
            public String foottitle;
            public String buttontitle;
            /**
             * Private, unlike its siblings, and with no setter, so code here can only read it
             * through isShowCoupon; unset, it is false.
             */
            private boolean showCoupon;

            public boolean isShowCoupon() {
                return showCoupon;
            }
        }

        /**
         * The "consumatetitle" object.
         */
        public static class Consumatetitle implements Serializable {
            public String complete_info;
            public String consumatetitle;
        }

        /**
         * The "adList" object.
         */
        public static class AdList implements Serializable {
            /**
             * Two ad lists of the same JobupData type, kept apart by key.
             */
            public List<JobupData> job_ad_up;
            public List<JobupData> job_ad_down;
        }
    }
}
