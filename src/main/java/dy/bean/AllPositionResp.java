package dy.bean;

/**
 * Reply of the published-job lists. The PHP call puts the page under "list", the REST call
 * under "data".
 */
public class AllPositionResp extends JavaBaseBean {

    public AllPositionList list;
    public AllPositionList data;
}
