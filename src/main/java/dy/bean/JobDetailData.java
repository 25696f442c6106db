/*
 * Holds one job's detail, the "list" object of JobDetailResp. Every field is a string except four:
 * is_collect is an int, the two photo lists hold JobInfoImg entries, and shareList is a nested
 * ShareList.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "list" object of JobDetailResp.
 */
public class JobDetailData implements Serializable {
    public String job_id;
    public String merchant_id;
    public String job_title;
    public String head_count;
    public String welfare_tags;
    public String base_treatment_max;
    public String logo1;
    public String company_logo;
    public String true_name;
    public String company_mobile;
    /**
     * Both photo lists use the same JobInfoImg entry, which carries only an image address.
     */
    public ArrayList<JobInfoImg> big_photo_list;
    public ArrayList<JobInfoImg> small_photo_list;
    public String company_id;
    /**
     * is_collect is an int, unlike the string flags around it, so a reply without the key leaves
     * it 0.
     */
    public int is_collect;
    public String company_subtitle;
    public String work_type;
    public String work_experience_type;
    public String res_time;
    public String work_time;
    /**
     * position_titile keeps its spelling as the reply's key.
     */
    public String position_titile;
    public String company_description;
    public String description;
    public String welfareBenefit;
    public String is_fast_recruit;
    public String aword;
    public String merchant_title;
    public String company_title;
    public String address;
    public String collect_id;
    public String talk_msg;
    /**
     * is_apply is a string here but an int in JobListItem.
     */
    public String is_apply;
    public String interview_id;
    /**
     * The distance and its unit come apart: dist holds the number, dist_unit the unit.
     */
    public String dist;
    public String dist_unit;
    public String job_advs;
    public String company_tenant_id;
    public String title;
    /**
     * Coordinates come as text and must be parsed before use.
     */
    public String lat;
    public String lng;
    public ShareList shareList;
    public String logo2;
    public String logo3;
    public String require;
    public String responsibility_text;
    public String responsibility;
}
