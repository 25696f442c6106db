/*
 * Reuses JobListItem for applied jobs, with paging info alongside.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of UserV3/getUserApplyResumeListV3.
 */
public class SendListResp extends BaseBean {
    public List<JobListItem> list;
    public PageInfo pageInfo;
}
