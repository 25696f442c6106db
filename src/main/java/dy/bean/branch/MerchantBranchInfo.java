package dy.bean.branch;

import java.io.Serializable;

/**
 * The city a group of stores is in.
 */
public class MerchantBranchInfo implements Serializable {
    public String cityName;
}
