package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of MyInfoResp.
 */
public class MyInfoJob implements Serializable {
    public String title;
    public String base_treatment_max;
    public String unit;
    public String subtitle;
    public String job_id;
}
