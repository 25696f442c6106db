/*
 * Holds one page of visitor entries together with its paging details.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of FastRecruit/getVisitorMessageDY.
 */
public class VisitorResp extends BaseBean {
    public PageInfo pageInfo;
    public List<VisitorData> list;
}
