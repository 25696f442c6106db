package dy.bean;

import java.util.List;

/**
 * A page of recommended apps.
 */
public class AppsResp extends BaseBean {

    public PageInfo pageInfo;
    public List<AppsItem> list;
}
