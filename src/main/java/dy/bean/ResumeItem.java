package dy.bean;

import java.io.Serializable;

/**
 * A candidate in the list of all resumes.
 */
public class ResumeItem implements Serializable {
    public String resume_id;
    public String apply_id;
    public String full_name;
    public String age;
    public String gender;
    public String city_name;
    public String work_exp_show;
    public String aword;
    public String logo;
    public String user_id;
}
