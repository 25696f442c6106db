/*
 * Prefills an interview invitation under list: job title, pay, contact, phone, address, job and
 * store ids, and a list of stores.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of jp/app/v1/interview/inviteInterview.
 */
public class InviteInterResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String title;
        public String base_treatment;
        public String contact;
        public String phone_number;
        public String address;
        public String job_id;
        /**
         * merchant_id is a single store id, separate from the merchants list, whose entries carry
         * their own ids and names.
         */
        public String merchant_id;
        public List<Merchant> merchants;

        /**
         * One entry of the "merchants" list.
         */
        public static class Merchant implements Serializable {
            public String full_name;
            public String merchant_id;
        }
    }
}
