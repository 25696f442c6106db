package dy.bean.branch;

import java.io.Serializable;
import java.util.List;

/**
 * The stores of one city: the city and its stores.
 */
public class MerchantBranchItem implements Serializable {
    public MerchantBranchInfo info;
    public List<MerchantBranchDetail> infoList;
}
