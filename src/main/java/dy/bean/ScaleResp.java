package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of company/getScale.
 */
public class ScaleResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String id;
        public String name;
    }
}
