package dy.bean;

/**
 * Reply of getFastCompanyInfo.
 */
public class FastCompanyInfoResp extends BaseBean {

    public FastCompanyInfoData list;
}
