package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of MessageData.
 */
public class MessageList implements Serializable {
    public String user_id;
    public String true_name;
    public String title;
    public String logo;
}
