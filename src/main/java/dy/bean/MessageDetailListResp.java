/*
 * Holds one page of FriendInfo entries with its paging info.
 */
package dy.bean;

import java.util.List;

/**
 * A server reply.
 */
public class MessageDetailListResp extends BaseBean {
    public List<FriendInfo> list;
    public PageInfo pageInfo;
}
