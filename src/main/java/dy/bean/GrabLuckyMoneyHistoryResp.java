/*
 * A page of red-packet history: rows in list.redpack_list, a title beside them, and paging in
 * pageInfo outside list.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of FastRecruit/refreshRedPackListV3.
 */
public class GrabLuckyMoneyHistoryResp extends BaseBean {
    public ListInfo list;
    public PageInfo pageInfo;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<GrabLuckyMoneyHistoryItem> redpack_list;
        public String title;
    }
}
