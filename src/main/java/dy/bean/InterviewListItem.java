/*
 * One interview row of the company list; status, gender and time are strings, with no values fixed
 * here.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of InterviewListResp.
 */
public class InterviewListItem implements Serializable {
    public String apply_id;
    public String interview_id;
    public String logo;
    public String gender;
    public String interview_time;
    public String full_name;
    public String address;
    public String contact;
    public String phone_number;
    public String status;
}
