/*
 * A page of topics, with PageInfo beside the list.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getUserTopicList.
 */
public class TopicListResp extends BaseBean {
    public PageInfo pageInfo;
    public List<TopicListItem> list;
}
