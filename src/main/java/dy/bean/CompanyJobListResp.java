/*
 * Lists a company's jobs; each Job carries its ids, title, headcount, pay cap and logo as strings.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of showCompanyJobList.
 */
public class CompanyJobListResp extends BaseBean {

    public List<Job> list;

    public static class Job implements Serializable {

        public String job_id;
        public String merchant_id;
        public String job_title;
        public String head_count;
        /**
         * welfare_tags is one string here, not a list of tags.
         */
        public String welfare_tags;
        public String base_treatment_max;
        public String logo1;
    }
}
