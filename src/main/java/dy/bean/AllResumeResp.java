package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of allResumeListPage: a page of candidates.
 */
public class AllResumeResp extends JavaBaseBean {

    public ResumePage data;

    public static class ResumePage implements Serializable {

        public List<ResumeItem> list;
        public PageInfo page;
    }
}
