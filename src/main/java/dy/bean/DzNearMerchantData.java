package dy.bean;

import java.util.List;

/**
 * A page of nearby stores.
 */
public class DzNearMerchantData {

    public PageInfo page;
    public List<DzMerchantItem> mechartlist;
}
