/*
 * Interview entries reuse JobListItem, with paging info beside the list.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getUserInterviewList.
 */
public class SubscribeListResp extends BaseBean {
    public List<JobListItem> list;
    public PageInfo pageInfo;
}
