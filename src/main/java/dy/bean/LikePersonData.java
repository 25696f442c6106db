package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of LikePersonResp.
 */
public class LikePersonData implements Serializable {
    public String id;
    public String true_name;
    public String position_title;
    public String logo;
    public String user_id;
}
