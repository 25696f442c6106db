package dy.bean;

/**
 * Reply kept by DzMoreMerchantActivity (no field of it is read).
 */
public class JobResourceDefaultResp extends BaseBean {
}
