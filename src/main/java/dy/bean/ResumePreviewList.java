/*
 * A page of marked resume previews, with PageInfo beside the list.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of company/getMarkResumePreviewList.
 */
public class ResumePreviewList extends BaseBean {
    public PageInfo pageInfo;
    public List<ResumePreviewListItem> list;
}
