package dy.bean;

/**
 * Reply of the store check; success 3 gives a phone to call.
 */
public class CheckMerchantMsgResp extends BaseBean {

    public String phone;
}
