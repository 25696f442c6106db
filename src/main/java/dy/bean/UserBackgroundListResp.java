/*
 * Lists background photos, each with its status and photo string.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getUserBackgroundList.
 */
public class UserBackgroundListResp extends BaseBean {
    public List<UserBackgroundListItem> list;
}
