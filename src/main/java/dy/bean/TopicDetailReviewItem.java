package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of TopicReviewResp.
 */
public class TopicDetailReviewItem implements Serializable {
    public String from_user_name;
    public String topic_id;
    public String from_user_logo;
    public String content;
    public String is_reply;
    public String to_user_name;
    public String add_time;
    public String from_user_id;
}
