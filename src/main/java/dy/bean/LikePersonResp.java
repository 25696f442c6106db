/*
 * Holds one page of company/getLikeList: the liked people and paging info.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of company/getLikeList.
 */
public class LikePersonResp extends BaseBean {
    public List<LikePersonData> list;
    public PageInfo pageInfo;
}
