/*
 * Carries a job's detail page under "data": the job itself, a Share block for sharing it, and a
 * few counts.
 */
package dy.bean.merchantlist;

import dy.bean.JavaBaseBean;

import java.io.Serializable;

/**
 * Reply of User/getJobInfo.
 */
public class JobDetailResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public JobDetail jobDetail;
        public Share share;
        public Statistics statistics;

        /**
         * The "jobDetail" object.
         */
        public static class JobDetail implements Serializable {
            /**
             * These two flags and weight are ints while most other fields are Strings;
             * is_recommend is a String although recommend_second is an int.
             */
            public int is_canWeight_t2;
            public int is_canWeight_t1;
            public String nearPersonHead;
            public String position_id;
            public String is_recommend;
            public int recommend_second;
            public String title;
            public String subtitle;
            public int weight;
            public String weightTitle;
            public String welfare_tags;
        }

        /**
         * The "statistics" object.
         */
        public static class Statistics implements Serializable {
            /**
             * The counts are held as Strings, so any arithmetic on them needs parsing.
             */
            public String resume;
            public String interview;
            public String merchant;
        }
    }
}
