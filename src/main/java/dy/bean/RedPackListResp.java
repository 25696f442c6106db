/*
 * Returns red packs in two lists of RedPackItem plus a title, with paging info beside the list
 * object.
 */
package dy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of FastRecruit/refreshRedPackListV2.
 */
public class RedPackListResp extends BaseBean {
    public ListInfo list;
    public PageInfo pageInfo;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        /**
         * Declared as List, while redpack_list is an ArrayList; both hold the same item type.
         */
        public List<RedPackItem> wait_open;
        public ArrayList<RedPackItem> redpack_list;
        public String title;
    }
}
