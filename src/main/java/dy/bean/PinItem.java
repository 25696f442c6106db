package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "fair_list" list of PinResp.
 */
public class PinItem implements Serializable {
    public String title;
    public String brand_count;
    public String logo;
    public String fair_id;
}
