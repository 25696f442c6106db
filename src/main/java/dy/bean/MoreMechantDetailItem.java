package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "groups" list of SelectMerchantTypeResp.
 */
public class MoreMechantDetailItem implements Serializable {
    public String industry_id;
    public String index_id;
    public String title;
}
