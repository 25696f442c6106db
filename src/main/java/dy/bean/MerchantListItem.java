package dy.bean;

import java.io.Serializable;

/**
 * A store in a list of stores.
 */
public class MerchantListItem implements Serializable {
    public String street;
    public String title;
    public String address;
    public String dist;
    public String merchant_id;
    public String full_name;
    public String dist_num;
    public String dist_unit;
}
