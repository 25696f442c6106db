/*
 * One applicant row holding resume, application and interview data. Both ResumeListResp and
 * ResumeListNewResp use it.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of ResumeListResp.
 */
public class ResumeListItem implements Serializable {
    public String rstatus;
    public String apply_id;
    public String resume_id;
    public String title;
    /**
     * An int with no matching reply field shown, so it stays 0 until code sets it.
     */
    public int currentPosition;
    public String logo;
    public String gender;
    public String full_name;
    public String age;
    public String city_name;
    public String work_exp_show;
    public String apply_time;
    public String aword;
    public String user_id;
    /**
     * The nested interview has its own title and status strings, separate from the outer title.
     */
    public Interview interview;
    public String job_title;
    public String height;
    public String weight;

    /**
     * The "interview" object.
     */
    public static class Interview implements Serializable {
        public String title;
        public String status;
    }
}
