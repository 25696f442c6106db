package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "list" object of TopicDetailResp: one topic. The detail screen hands it back to the list,
 * with currentPosition set, to update the topic's row there.
 */
public class TopicDetailData implements Serializable {
    public int currentPosition;
    public String html_content;
    public String user_id;
    public int good_for_me;
    public ShareList shareList;
    public String logo;
    public String user_name;
    public String add_time_show;
    public String title;
    public String content;
    public String count_good;
    public String count_share;
    public String count_review;
    public List<Photo> photo;

    /**
     * One entry of the "photo" list.
     */
    public static class Photo implements Serializable {
        public String photo;
        public int height;
        public int weight;
    }
}
