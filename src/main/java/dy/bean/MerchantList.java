package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "merchant_list" list of RecruitPreviewResp.
 */
public class MerchantList implements Serializable {
    public String merchant_id;
    public String full_name;
    public String sub_title;
    public String address;
}
