package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of PopularityListResp.
 */
public class PopularityListItem implements Serializable {
    public String brand_id;
    public String company_title;
    public String merchant_title;
    public String contact_title;
    public String dist;
    public String dist_unit;
    public String date;
    public String brand_logo;
}
