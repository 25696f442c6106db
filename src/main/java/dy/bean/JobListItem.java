/*
 * Describes one job in a list. JobDetailResp, JobListResp and MerchantInfoDetailItem all reuse it.
 * Most values are strings; is_apply is an int, company_info and icons are nested objects, and
 * merchant_type is a list of titles.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "NearJobList" list of JobDetailResp.
 */
public class JobListItem implements Serializable {
    public String sub_title;
    public CompanyInfo company_info;
    public String job_title;
    /**
     * base_treatment holds the pay amount and base_treatment_unit its unit.
     */
    public String base_treatment;
    public String dist;
    public String job_id;
    public String merchant_id;
    public String head_count;
    public String welfare_tags;
    public String logo;
    /**
     * is_apply is an int here but a string in JobDetailData, so the same flag is compared
     * differently in the two beans; a missing key reads as 0.
     */
    public int is_apply;
    public String title;
    /**
     * dist and dist_unit split a distance into its number and unit.
     */
    public String dist_unit;
    public String company_title;
    public Icons icons;
    public String merchant_title;
    public String base_treatment_unit;
    public String position_count;
    public String position_count_title;
    public String position_id;
    public String salary;
    public String content;
    public String m_title;
    public String job_title_mini;
    public String logo_type;
    public String company_id;
    public String experience;
    public String work_type;
    public String id;
    /**
     * The pay range is given as min and max strings, to be parsed before any comparison.
     */
    public String base_treatment_min;
    public String base_treatment_max;
    public String resume_id;
    public String photo_type;
    public String apply_status;
    public String interview_id;
    public String status;
    public String res_time;
    public String first_salary;
    /**
     * Each merchant_type entry carries only a title.
     */
    public List<JobMerchantType> merchant_type;
    public String contact;
    public String phone_number;
    public String address;
    public String route;
    /**
     * lat and lng come as text.
     */
    public String lat;
    public String lng;
    public String is_jp;

    /**
     * The "icons" object.
     */
    public static class Icons implements Serializable {
        public String is_bonus;
        public String res_time;
        public String meals;
        public String is_accommodation;
        public String work_experience_type;
        public String insurance;
    }
}
