package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server reply.
 */
public class PinJobListResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public List<JobListItem> job_list;
    }
}
