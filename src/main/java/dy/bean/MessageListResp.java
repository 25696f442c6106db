/*
 * Holds one page of FastRecruit/getUserMessage messages with paging info.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of FastRecruit/getUserMessage.
 */
public class MessageListResp extends BaseBean {
    public List<MessageListItem> list;
    public PageInfo pageInfo;
}
