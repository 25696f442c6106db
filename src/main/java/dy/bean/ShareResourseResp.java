/*
 * Returns a share title, link, text and image under list, matching ShareList's names except for
 * content_text.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/getShareResourse.
 */
public class ShareResourseResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String title;
        public String url;
        public String content;
        public String imgUrl;
    }
}
