/*
 * Groups stores by city: "list" holds "listMain", one MerchantBranchItem per city, each with its
 * MerchantBranchDetail stores.
 */
package dy.bean.branch;

import dy.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of company/getCompanyMerchant.
 */
public class MerchantBranchResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<MerchantBranchItem> listMain;
    }
}
