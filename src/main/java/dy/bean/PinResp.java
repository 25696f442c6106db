package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of job/app/fair/list.
 */
public class PinResp extends JavaBaseBean {
    public DataInfo data;

    /**
     * The "data" object.
     */
    public static class DataInfo implements Serializable {
        public List<PinItem> fair_list;
    }
}
