package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "work_experience_tags" list of ResumeDetail.
 */
public class WorkList implements Serializable {
    public String title;
    public String company_name;
    public String start_time;
    public String in_company_date;
    public String leaving_reason;
    public String end_time;
    public String content;
}
