/*
 * Carries the company/addInterestResume reply as a list of job entries.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of company/addInterestResume.
 */
public class InviteInterviewResp extends BaseBean {
    public List<InviteInterviewListItem> list;
}
