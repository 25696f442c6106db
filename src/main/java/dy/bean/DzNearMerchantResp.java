package dy.bean;

/**
 * Reply of nearByMerchant.
 */
public class DzNearMerchantResp extends JavaBaseBean {

    public DzNearMerchantData data;
}
