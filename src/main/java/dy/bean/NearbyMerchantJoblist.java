package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "joblist" list of NearbyMerchantResp.
 */
public class NearbyMerchantJoblist implements Serializable {
    public String title;
    public String base_treatment_min;
    public String base_treatment_max;
    public String job_id;
}
