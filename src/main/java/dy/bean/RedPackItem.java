package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "wait_open" list of RedPackListResp.
 */
public class RedPackItem implements Serializable {
    public String status;
    public String headtitle;
    public String title;
    public String logo;
    public String to_user_id;
    public String hb_id;
    public String is_look;
    public String is_receive;
    public String subtitle;
}
