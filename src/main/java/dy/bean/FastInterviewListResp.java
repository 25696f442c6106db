package dy.bean;

import java.util.List;

/**
 * A page of jobs.
 */
public class FastInterviewListResp extends BaseBean {

    public PageInfo pageInfo;
    public List<JobListItem> list;
}
