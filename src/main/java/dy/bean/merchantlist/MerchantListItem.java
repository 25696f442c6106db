package dy.bean.merchantlist;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "list" list of MerchantListResp.
 */
public class MerchantListItem implements Serializable {
    public List<MerchantsItem> merchants;
    public String title;
    public String city_id;
}
