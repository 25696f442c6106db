/*
 * Holds the User/getJobInfo reply: one job's detail and the jobs near it.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of User/getJobInfo.
 */
public class JobDetailResp extends BaseBean {
    public JobDetailData list;
    public List<JobListItem> NearJobList;
    public String title2;
}
