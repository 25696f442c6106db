/*
 * One work-experience record: company, title, start and end, content and leaving reason, with
 * dates and pay all held as Strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of WorkExperienceListResp.
 */
public class WorkExperienceListItem implements Serializable {
    public String work_id;
    public String company_name;
    public String start_time;
    public String end_time;
    public String content;
    public String leaving_reason;
    public String title;
    public String index_id;
    public String treatment;
    public String in_company_date;
}
