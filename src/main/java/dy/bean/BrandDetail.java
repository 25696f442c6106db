package dy.bean;

import java.util.List;

/**
 * A brand of a fair with its jobs.
 */
public class BrandDetail {

    public String brand_id;
    public String title;
    public String logo;
    public String m_count;
    public List<JobListItem> job_list;
}
