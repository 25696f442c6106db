package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of UserBackgroundListResp.
 */
public class UserBackgroundListItem implements Serializable {
    public String status;
    public String photo;
}
