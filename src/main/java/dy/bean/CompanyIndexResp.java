/*
 * Nests the company record at list.company, so callers must null-check list before reading is_pay,
 * resumeB or userName.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of the company index.
 */
public class CompanyIndexResp extends BaseBean {

    public Index list;

    public static class Index implements Serializable {

        public Company company;
    }

    public static class Company implements Serializable {

        public String is_pay;
        public String resumeB;
        public String userName;
    }
}
