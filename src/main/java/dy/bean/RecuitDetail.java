/*
 * Collects the job ad's fields as strings. Its field set largely matches
 * QueryPublishJobResp.DataInfo.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The job ad being written: what is sent when it is published.
 */
public class RecuitDetail implements Serializable {
    public String merchant_ids;
    /**
     * Three work-time slots follow, each a start and end string.
     */
    public String work_time_1_start;
    public String work_time_1_end;
    public String work_time_2_start;
    public String work_time_2_end;
    public String work_time_3_start;
    public String work_time_3_end;
    public String height;
    public String weight;
    public String face;
    public String house_hold;
    public String certificate;
    public String language;
    public String work_time;
    public String res_time;
    public String head_count;
    public String base_treatment;
    public String gender;
    public String age;
    public String work_experience;
    public String title;
    public String job_advs;
    public String welfare_tags;
    /**
     * Present only here, not in QueryPublishJobResp.DataInfo.
     */
    public String work_time_aword;
}
