/*
 * A page of company interviews, with paging in pageInfo.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of company/getCompanyInterviewList.
 */
public class InterviewListResp extends BaseBean {
    public PageInfo pageInfo;
    public List<InterviewListItem> list;
}
