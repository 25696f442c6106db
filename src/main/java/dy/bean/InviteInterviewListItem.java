package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of InviteInterviewResp.
 */
public class InviteInterviewListItem implements Serializable {
    public String job_id;
    public String title;
}
