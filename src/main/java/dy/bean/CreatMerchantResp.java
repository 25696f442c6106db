package dy.bean;

/**
 * Reply of claiming a store.
 */
public class CreatMerchantResp extends JavaBaseBean {
}
