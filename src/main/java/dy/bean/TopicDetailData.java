package dy.bean;

import java.io.Serializable;

/**
 * The counts of a topic after it was opened, to update its row in the list.
 */
public class TopicDetailData implements Serializable {
    public int currentPosition;
    public String count_good;
    public String count_share;
    public String count_review;
    public int good_for_me;
}
