package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "job_ad_up" list of RecruitBaseResp.
 */
public class JobupData implements Serializable {
    public String add_img;
    public String link_type;
    public String title;
    public String link_url;
}
