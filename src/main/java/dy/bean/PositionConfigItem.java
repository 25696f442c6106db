/*
 * Carries a job's configurable requirement and offer fields, each kept as a string as the reply
 * gives it, with no parsing or checks.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The "data" object of PositionConfigResp.
 */
public class PositionConfigItem implements Serializable {
    public String head_count;
    public String base_treatment;
    public String gender;
    public String age;
    public String work_experience;
    public String job_advs;
    public String welfare_tags;
    public String res_time;
    public String work_time;
    /**
     * Only the first work-time slot appears here, unlike the three slots in RecuitDetail.
     */
    public String work_time_1_start;
    public String work_time_1_end;
    public String height;
    public String weight;
    public String face;
    public String house_hold;
    public String certificate;
    public String language;
}
