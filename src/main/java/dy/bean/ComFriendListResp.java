package dy.bean;

import java.util.List;

/**
 * A page of nearby or new people.
 */
public class ComFriendListResp extends BaseBean {

    public String listmsg;
    public PageInfo pageInfo;
    public List<FriendInfo> list;
}
