package dy.bean;

/**
 * Reply of the app-detail request.
 */
public class AppDetailResp extends JavaBaseBean {

    public AppsItem data;
}
