/*
 * Holds the interview invitations of one chat as a plain list.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of showInterviewList.
 */
public class ChatInterviewListResp extends BaseBean {

    public List<ChatInterviewListItem> list;
}
