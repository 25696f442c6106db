package dy.bean;

import java.io.Serializable;

/**
 * Whether the user and the company have completed their information ("1", "-1").
 */
public class CompleteResp extends BaseBean {

    public Complete list;

    public static class Complete implements Serializable {

        public String company_is_complete;
        public String user_is_complete;
    }
}
