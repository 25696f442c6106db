package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of MyInfoResp.
 */
public class MyInfoMerchant implements Serializable {
    public String merchant_id;
    public String full_name;
    public String address;
}
