/*
 * Holds the company/InvitedInterviewV2 reply, whose "list" key holds one object, not an array.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of company/InvitedInterviewV2.
 */
public class InviteResumeStoreResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String button_title;
        /**
         * is_click comes as text, so compare it as a string.
         */
        public String is_click;
    }
}
