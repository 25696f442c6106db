package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of FastRecruit/getWelfareTags.
 */
public class WelfareResp extends BaseBean {
    public List<Item> list;

    /**
     * One entry of the "list" list.
     */
    public static class Item implements Serializable {
        public String name;
        public int is_check;
    }
}
