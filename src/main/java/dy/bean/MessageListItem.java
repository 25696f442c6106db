/*
 * Describes one message in MessageListResp. Every field is a string, including flags such as
 * is_read and is_show_time.
 */
package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of MessageListResp.
 */
public class MessageListItem implements Serializable {
    public String id;
    public String title;
    public String circle_title;
    public String content;
    public String add_time;
    public String logo;
    public String is_read;
    /**
     * link_type, link_id and url together make up the message's link.
     */
    public String link_type;
    public String link_id;
    public String url;
    public String merchant_id;
    public String ext;
    public String is_show_time;
    /**
     * from_user_id, resume_id and apply_id tie the message to a user, a resume and an application.
     */
    public String from_user_id;
    public String job_title;
    public String resume_id;
    public String apply_id;
}
