package dy.bean;

import java.util.List;

/**
 * A page of stores.
 */
public class ComMerchantListResp extends BaseBean {

    public PageInfo pageInfo;
    public List<MerchantListItem> list;
}
