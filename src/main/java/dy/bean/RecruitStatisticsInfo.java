/*
 * Company counters for resumes, interviews, guests and jobs, each paired with a not-viewed count,
 * all kept as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The "statistics" object of MyFragmentData.
 */
public class RecruitStatisticsInfo implements Serializable {
    public String resume_count;
    public String inter_count;
    public String guest_count;
    public String job_count;
    public String resume_notview_count;
    public String inter_notview_count;
    public String guest_notview_count;
}
