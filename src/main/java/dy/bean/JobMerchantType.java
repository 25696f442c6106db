package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "merchant_type" list of JobListItem.
 */
public class JobMerchantType implements Serializable {
    public String title;
}
