/*
 * Carries the refreshed red-packet texts under list: title, button title, subtitle and not_get,
 * all as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/refreshRedPackV1.
 */
public class GetRedPackResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String title;
        public String button_title;
        public String subtitle;
        public String not_get;
    }
}
