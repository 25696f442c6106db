package dy.bean;

import java.io.Serializable;

/**
 * The resume of a candidate as a company sees it.
 */
public class ResumeInfo implements Serializable {
    public String full_name;
    public String mobile_phone;
    public String gender;
    public String age;
    public String height;
    public String weight;
    public String marital_status;
    public String birthday;
    public String highest_degree;
    public String language;
    public String house_hold;
    public String work_experience_min;
    public String work_experience_max;
}
