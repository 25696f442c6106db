/*
 * Gathers the invitation page under list: header, money and invites blocks, the invite code, rules
 * and share texts, plus a resume id.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of User/getMyInvitationInfoV2.
 */
public class InvitationInfoResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String header;
        public Money money;
        public Invites invites;
        public String code;
        public Rules rules;
        /**
         * share reuses the top-level InvitationInfoShare, unlike the blocks nested here.
         */
        public InvitationInfoShare share;
        public String resume_id;

        /**
         * The "money" object.
         */
        public static class Money implements Serializable {
            /**
             * Money and Invites have the same two fields but stay separate types.
             */
            public String title;
            public String description;
        }

        /**
         * The "invites" object.
         */
        public static class Invites implements Serializable {
            public String title;
            public String description;
        }

        /**
         * The "rules" object.
         */
        public static class Rules implements Serializable {
            /**
             * is_show is a string flag, not a boolean.
             */
            public String is_show;
            public String url;
            public String title;
        }
    }
}
