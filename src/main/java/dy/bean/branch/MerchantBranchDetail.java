package dy.bean.branch;

import java.io.Serializable;

/**
 * One entry of the "infoList" list of MerchantBranchItem.
 */
public class MerchantBranchDetail implements Serializable {
    public String parentName;
    public int is_checked;
    public String city;
    public String merchant_id;
    public String title;
    public String address;
    public String parentCity;
}
