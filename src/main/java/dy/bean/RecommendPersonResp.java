/*
 * Wraps recommended people for a job: data holds a FriendInfo list with its paging info.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of jp/app/v1/company/getUserByJobId.
 */
public class RecommendPersonResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public ArrayList<FriendInfo> list;
        public PageInfo page;
    }
}
