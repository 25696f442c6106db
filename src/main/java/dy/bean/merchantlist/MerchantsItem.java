package dy.bean.merchantlist;

import java.io.Serializable;

/**
 * One entry of the "merchants" list of MerchantListItem.
 */
public class MerchantsItem implements Serializable {
    public String merchant_id;
    public int is_checked;
    public String logo;
    public String address;
    public String parentName;
    public String city;
    public String title;
    public boolean isChecked;
    public String parentCity;
}
