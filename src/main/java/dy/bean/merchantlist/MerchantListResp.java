/*
 * Lists stores grouped by city, one MerchantListItem per group.
 */
package dy.bean.merchantlist;

import dy.bean.BaseBean;

import java.util.List;

/**
 * Reply of User/getMerchantListV3.
 */
public class MerchantListResp extends BaseBean {
    public List<MerchantListItem> list;
}
