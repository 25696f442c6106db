/*
 * Holds the invited users as InvitationUserListItem rows, without paging.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getInvitationUserList.
 */
public class InvitationUserListResp extends BaseBean {
    public List<InvitationUserListItem> list;
}
