/*
 * Returns one interview's result under list: time, address, first salary, route, and a contact
 * with phone, every field a string.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of company/getJobInterviewResult.
 */
public class InterviewResultResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public String interview_time;
        public String address;
        public String first_salary;
        public String route;
        public String phone_number;
        public String contact;
    }
}
