/*
 * One topic row with counts, text, photo, web link, share data and a nested preview of reviews.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "list" list of TopicListResp.
 */
public class TopicListItem implements Serializable {
    public String topic_id;
    /**
     * The same ShareList shape that TopicDetailData uses.
     */
    public ShareList shareList;
    public String count_view;
    public String count_review;
    public String category;
    public String description;
    public String photo;
    public String web_url;
    public String course_title;
    public String user_name;
    public String add_time_show;
    public String count_good;
    public String count_share;
    /**
     * An int, unlike the string counts, so it is 0 until set.
     */
    public int good_for_me;
    public String logo;
    /**
     * Holds review previews with only author name, logo and text, fewer fields than
     * TopicDetailReviewItem.
     */
    public ReviewList reviewList;

    /**
     * The "reviewList" object.
     */
    public static class ReviewList implements Serializable {
        public List<Item> list;

        /**
         * One entry of the "list" list.
         */
        public static class Item implements Serializable {
            public String from_user_name;
            public String content;
            public String from_user_logo;
        }
    }
}
