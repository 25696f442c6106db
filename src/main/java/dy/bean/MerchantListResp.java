/*
 * Holds one page of User/getMerchantListV3: the merchants and paging info.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getMerchantListV3.
 */
public class MerchantListResp extends BaseBean {
    public PageInfo pageInfo;
    public List<MerchantListDetailItem> list;
}
