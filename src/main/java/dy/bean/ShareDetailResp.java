/*
 * Sharing content under data: text, title, link, several image fields and an applet id, all
 * strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * A server reply.
 */
public class ShareDetailResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public String shareText;
        public String content;
        public String url;
        /**
         * The three image fields shareCoverImage, imageUrl and imgUrl are kept apart.
         */
        public String shareCoverImage;
        public String targetAppletId;
        public String imageUrl;
        public String title;
        public String imgUrl;
    }
}
