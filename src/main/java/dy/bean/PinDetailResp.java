/*
 * Holds the job/app/fair/detail reply, a JavaBaseBean. Under "data" come the fair's logo and
 * title, its brands and the text for sharing it.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of job/app/fair/detail.
 */
public class PinDetailResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public Fair fair;
        /**
         * brand_list holds BrandDetail entries.
         */
        public List<BrandDetail> brand_list;
        public Share share;

        /**
         * The "fair" object.
         */
        public static class Fair implements Serializable {
            public String logo;
            public String title;
        }

        /**
         * The "share" object.
         */
        public static class Share implements Serializable {
            public String title;
            public String url;
            public String content;
            /**
             * imgUrl uses camel case, unlike the other keys, and must stay as written.
             */
            public String imgUrl;
        }
    }
}
