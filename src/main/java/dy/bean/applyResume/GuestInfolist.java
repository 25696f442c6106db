/*
 * One person from the guest list: identity and photo, talk and guest times, city, degree and
 * experience, plus two lists of PositionInfo for expected and past positions.
 */
package dy.bean.applyResume;

import dy.bean.PositionInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the "list" list of GuestResp.
 */
public class GuestInfolist implements Serializable {
    public String user_id;
    public String logo;
    public String true_name;
    public String talk_time;
    public String city_title;
    public String highest_degree;
    public String work_experience_max;
    public ArrayList<PositionInfo> expected_job_position;
    public ArrayList<PositionInfo> work_job_position;
    public String gender;
    public String guest_time;
}
