/*
 * Result of an update check: release notes, download URL, version and support flag as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/checkUpdate.
 */
public class UpdateResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String whatsnew;
        public String url;
        public String version;
        /**
         * The only numeric field, a long, so it is 0 until set.
         */
        public long size;
        public String is_suport;
    }
}
