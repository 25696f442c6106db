package dy.bean;

/**
 * Reply of User/applyActivity.
 */
public class UrlJobApplyResp extends BaseBean {
    public String web_url;
}
