/*
 * Wraps applicants for one job. Paging is nested inside the list object rather than beside it, as
 * in ResumeListResp.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of company/jp/app/v1/resume/resumeListByJobId.
 */
public class ResumeListNewResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public PageInfo page;
        public List<ResumeListItem> list;
    }
}
