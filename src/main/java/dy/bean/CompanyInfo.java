package dy.bean;

import java.io.Serializable;

/**
 * The company and recruiter shown on a job card.
 */
public class CompanyInfo implements Serializable {

    public String company_title;
    public String true_name;
    public String logo;
}
