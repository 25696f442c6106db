/*
 * Holds a resume as its owner previews it: photos, expected job terms, personal details and
 * contact fields. Every field is a flat string except the photo list and the nested UserAppend.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "resumeInfo" object of MyResumePreviewInfoResp.
 */
public class PreviewResumeInfo implements Serializable {
    /**
     * Each entry carries a photo's id and content.
     */
    public List<ResumePhotoListItem> photoList;
    public String resume_id;
    public String expected_job_position;
    public String expected_job_position_id;
    /**
     * The salary range is two strings, min and max; nothing here checks that min is at most max.
     */
    public String expected_treatment_min;
    public String expected_treatment_max;
    public String expected_province;
    public String expected_district;
    public String expected_job_industry_title;
    public String expected_city;
    public String expected_job_position_index_id;
    public String expected_job_welfare_tags;
    public String job_type;
    public String intention_status;
    public String full_name;
    public String gender;
    public String age;
    public String height;
    public String weight;
    public String logo_1;
    public String birthday;
    public String highest_degree;
    public String house_hold;
    public String qq;
    public String weixin;
    public String email;
    /**
     * Carries a second email value, separate from the top-level email field.
     */
    public UserAppend user_append;
    public String present_address;
    /**
     * Experience bounds and type stay raw strings; any numeric reading is left to callers.
     */
    public String work_experience_min;
    public String work_experience_max;
    public String work_experience_type;
    public String present_city;
    public String notice;
    public String profile;
    public String aword;
    public String baseInfo;
    public String expectedInfo;
    public String user_id;
    public String intention_word;
    public String expected_job_address;

    /**
     * The "user_append" object.
     */
    public static class UserAppend implements Serializable {
        public String email;
    }
}
