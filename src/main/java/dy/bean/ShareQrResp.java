package dy.bean;

import java.io.Serializable;

/**
 * A server reply.
 */
public class ShareQrResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String img_url;
    }
}
