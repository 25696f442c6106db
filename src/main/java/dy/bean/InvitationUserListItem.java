package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of InvitationUserListResp.
 */
public class InvitationUserListItem implements Serializable {
    public String true_name;
    public String code;
    public String add_time;
    public String status;
    public String logo;
}
