package dy.bean;

import java.io.Serializable;

/**
 * Reply of FastRecruit/checkIsInterview.
 */
public class IsInterViewResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String is_interview;
    }
}
