/*
 * Same item type as ResumeListNewResp, but paging sits at top level.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of company/getResumeList.
 */
public class ResumeListResp extends BaseBean {
    public PageInfo pageInfo;
    public List<ResumeListItem> list;
}
