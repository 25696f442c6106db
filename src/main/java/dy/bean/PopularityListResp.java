/*
 * Holds one page of popularity entries, with paging details beside them.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getPopularityList.
 */
public class PopularityListResp extends BaseBean {
    public List<PopularityListItem> list;
    public PageInfo pageInfo;
}
