/*
 * One job in the company's job list, with chat and guest counters and new-activity flags, mostly
 * as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "jobs" list of RecruitBaseResp.
 */
public class RecruitJobInfo implements Serializable {
    public String is_recommend;
    /**
     * The only int here, so it is 0 until set.
     */
    public int recommend_second;
    public String recommend_city;
    public String work_type;
    public String talk_count;
    public String has_new_talk;
    public String guest_count;
    public String has_new_guest;
    public String weight;
    public String is_redpack_job;
    public String title;
    public String treatment;
    public String treatment_unit;
    public String job_id;
}
