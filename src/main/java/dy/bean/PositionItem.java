/*
 * Describes one company job: reply fields plus isSelect, a flag the client can toggle in selection
 * lists. The nested Icons groups the job's feature flags as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * A job of the company.
 */
public class PositionItem implements Serializable {
    public String job_id;
    public String job_title;
    /**
     * A plain boolean, so it is false until set.
     */
    public boolean isSelect;
    public String relate_merchant_count;
    public String base_treatment;
    public String title;
    public String is_recommend;
    /**
     * An int, unlike the string flags beside it, so it reads 0 until set.
     */
    public int recommend_second;
    public String recommend_city;
    public String work_type;
    public String head_count;
    public String add_time;
    public Icons icons;
    public String logo;
    public String add_time_show;

    /**
     * The "icons" object.
     */
    public static class Icons implements Serializable {
        public String is_bonus;
        public String meals;
        public String res_time;
        public String is_accommodation;
        public String work_experience_type;
        public String insurance;
    }
}
