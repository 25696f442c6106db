package dy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the one-key job search: the jobs found.
 */
public class FastGetWorkRespV2 extends BaseBean {

    public int fastfind_id;
    public ArrayList<JobListItem> list;
}
