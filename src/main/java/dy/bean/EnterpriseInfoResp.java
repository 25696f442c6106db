package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getBrandIndexV3: the brand, the company and its jobs.
 */
public class EnterpriseInfoResp extends BaseBean {

    public PageInfo pageInfo;
    public Enterprise list;

    public static class Enterprise implements Serializable {

        public Brand brandInfo;
        public Company companyInfo;
        public List<JobListItem> jobList;
    }

    public static class Brand implements Serializable {

        public String brand_id;
        public String title;
        public String logo;
        public String aword;
    }

    /** is_collect > 0 when collected; collect_id is then the collection's id. */
    public static class Company implements Serializable {

        public int is_collect;
        public String collect_id;
    }
}
