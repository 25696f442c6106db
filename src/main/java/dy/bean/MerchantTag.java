package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "merchant_tag" list of MyInfoResp.
 */
public class MerchantTag implements Serializable {
    public String title;
}
