/*
 * A page of topic reviews, with PageInfo beside the list.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getTopicReviewList.
 */
public class TopicReviewResp extends BaseBean {
    public PageInfo pageInfo;
    public List<TopicDetailReviewItem> list;
}
