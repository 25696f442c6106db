package dy.bean;

/**
 * Reply of User/getMerchantInfoV2.
 */
public class MerchantInfoResp extends BaseBean {
    public MerchantInfoDetailItem list;
}
