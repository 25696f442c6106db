package dy.bean;

/**
 * Reply of User/getCircleItem.
 */
public class TopicDetailResp extends BaseBean {
    public TopicDetailData list;
}
