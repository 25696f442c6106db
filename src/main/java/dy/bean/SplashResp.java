/*
 * Lists ads for a channel location under data, each with an image, display seconds, link type,
 * link target and title.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of jp/app/v1/ad/queryAdByChannelLocationv1.
 */
public class SplashResp extends JavaBaseBean {
    public List<Item> data;

    /**
     * One entry of the "data" list.
     */
    public static class Item implements Serializable {
        public String logo;
        /**
         * Seconds kept as a string; parse it before using it as a duration.
         */
        public String show_seconds;
        public String link_type;
        public String link_url;
        public String title;
        public String link_id;
    }
}
