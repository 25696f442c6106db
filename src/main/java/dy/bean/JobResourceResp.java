package dy.bean;

/**
 * Reply kept by DzMoreMerchantActivity (no field of it is read).
 */
public class JobResourceResp extends BaseBean {
}
