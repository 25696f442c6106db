package dy.bean;

/**
 * Reply of FastRecruit/getCompanyInfo.
 */
public class MyFragmentResp extends BaseBean {
    public MyFragmentData list;
}
