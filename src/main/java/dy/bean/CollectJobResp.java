package dy.bean;

import java.util.List;

/**
 * A page of collected jobs.
 */
public class CollectJobResp extends BaseBean {

    public PageInfo pageInfo;
    public List<JobListItem> list;
}
