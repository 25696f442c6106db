package dy.bean;

import java.io.Serializable;

/**
 * An education (or project) entry of the resume; a null education_id marks the "add" row.
 */
public class EducationListItem implements Serializable {

    public String education_id;
    public String title;
    public String school_name;
    public String school_major;
    public String start_time;
    public String end_time;
    public String in_school_date;
    public String content;
}
